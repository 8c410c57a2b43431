/*
 * Hosts the libGDX game inside an Android activity and passes this activity to Main; the activity
 * implements the rate, ad, game-services and orientation interfaces. onCreate sets full-screen and
 * keep-screen-on flags, fills the store links through GameInfo, builds the game view and adds it
 * to the layout, then hands that layout to the ad service. Banner visibility requests are kept in
 * fields so onResume can re-send them after onPause has stopped the ad service. signIn and signOut
 * post empty tasks, and isSignedIn always returns false.
 */
package com.torderio.farmbubblemania;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.crashlytics.android.Crashlytics;
import com.ng.bubble.Main;
import com.ng.gdxutils.services.AdServices;
import com.ng.gdxutils.services.GoogleGameServices;
import com.ng.gdxutils.services.OrientationServices;
import com.ng.gdxutils.services.RateMoreServices;

import io.fabric.sdk.android.Fabric;

public class AndroidLauncher
        extends AndroidApplication implements RateMoreServices, AdServices, GoogleGameServices, OrientationServices {

    private static final String TAG = "[" + AndroidLauncher.class.getSimpleName() + "]";
    /**
     * Static, so one value is shared by every instance; each onCreate sets it to false, and
     * nothing here sets it back to true.
     */
    public static boolean isApplicationClosed = true;
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 0;
    private final int REQUEST_CODE_ASK_PERMISSIONS = 2;
    private Activity activity;
    /**
     * Created in onCreate and used by onPause, onResume and every ad method below.
     */
    private AdService adService;
    /**
     * Last requested top-banner visibility, re-sent in onResume; false until showTopAd or
     * setOrientation sets it.
     */
    private boolean isTopAd;
    private boolean isBottomAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        isApplicationClosed = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        activity = this;
        this.setContentView(R.layout.activity_main);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.layoutId);

        // Create Libgdx AndroidAct according to selected backend
        final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Keeps the device awake while the game runs, in addition to the keep-screen-on window
        // flag set above.
        config.useWakelock = true;

        // Any exception during game or ad setup is logged and swallowed, so the activity stays
        // open but the steps after the failing one are skipped.
        try {

            adService = new AdService();
            // Runs before the game is created, so GAME_URL and PUBLISHER_URL are filled in before
            // rateGame or moreGames can read them.
            GameInfo.store(this);
            // Main receives this activity, which implements the four service interfaces declared
            // on the class.
            View gameView = initializeForView(new Main(this), config);
            relativeLayout.addView(gameView);

            // Receives the same layout the game view was just added to, the store code (107 for
            // BOBO_GAMES) and GAME_ID 115.
            adService.addView(this, this, relativeLayout, true, true, true,
                    GameInfo.storeID.value, GameInfo.GAME_ID, true);
        } catch (Exception e) {
            Log.e(TAG, "Exception in onCreate method", e);
        }


    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    public void openGallery() {

        System.out.println("OPen Gallary");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ads are stopped whenever the activity leaves the foreground and started again in
        // onResume.
        adService.StopAdService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored flags are re-sent after restarting, so banners match the last showTopAd and
        // showBottomAd requests made before the pause.
        adService.StartAdService();
        adService.isTopAdVisible(isTopAd);
        adService.isBottomAdVisible(isBottomAd);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void signIn() {
        try {
            // The posted task is empty, so signIn only schedules it on the UI thread; the catch
            // logs a failure to post it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        } catch (Exception ex) {
            Gdx.app.log("MainActivity", "Log in failed: " + ex.getMessage() + ".");
        }
    }

    @Override
    public void signOut() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        } catch (Exception e) {
            Gdx.app.log("MainActivity", "Log out failed: " + e.getMessage() + ".");
        }
    }

    @Override
    public void rateGame() {
        // Opens GAME_URL in whatever app handles the view intent; the URL is whatever
        // GameInfo.store set for the current store.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GameInfo.GAME_URL)));
    }

    @Override
    public void submitScore(long highScore) {

    }

    @Override
    public void showScores() {

        // Because isSignedIn returns false, this always takes the signIn branch.
        if (isSignedIn()) {
            Gdx.app.log(TAG, "show Score");

        } else {
            signIn();
        }
    }

    @Override
    public boolean isSignedIn() {
        return false;
    }


    @Override
    public void start() {

    }

    @Override
    public void showTopAd(boolean show) {
        // Stored as well as applied, so onResume can re-apply it after the ad service restarts.
        isTopAd = show;
        adService.isTopAdVisible(isTopAd);

    }

    @Override
    public void showBottomAd(boolean show) {
        isBottomAd = show;
        adService.isBottomAdVisible(isBottomAd);
    }

    @Override
    public void moreGames() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GameInfo.PUBLISHER_URL)));
    }

    @Override
    public void setOrientation(Orientation orient) {
        // Portrait turns both banners on and landscape turns both off; FULL_SENSOR changes only
        // the orientation and keeps the current ad flags, and null or any other value does
        // nothing.
        if (orient == Orientation.PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            showBottomAd(true);
            showTopAd(true);
        } else if (orient == Orientation.LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            showBottomAd(false);
            showTopAd(false);
        } else if (orient == Orientation.FULL_SENSOR) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        }
    }

    @Override
    public void showFullPageAd() {
        Gdx.app.log(TAG, "Show FUll Page Add Called");
        adService.isInterstitial();
    }

    @Override
    public boolean closeFullPageAd() {
        return adService.CloseFullpagead();
    }

    @Override
    public boolean isFullPageAdVisible() {
        return adService.isFullPageAdVisible();
    }
}
