/*
 * Under Robolectric, with ShadowAndroidGraphics answering the OpenGL ES 2 check, the real launcher
 * activity is built through create and resume by setup(). The tests check what onCreate leaves
 * behind: the window flags, a layout holding the GL surface, and the layout and activity handed to
 * AdService. They then drive the launcher's service methods and read the results back from
 * Robolectric's started intents and from AdService's flags. SignInLauncher records sign-in
 * requests for the scores test.
 */
package com.torderio.farmbubblemania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ng.gdxutils.services.OrientationServices.Orientation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Android start under Robolectric: the launcher's onCreate and the services it gives the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = ShadowAndroidGraphics.class,
        instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

    /** Records the sign-in request that showScores makes. */
    public static class SignInLauncher extends AndroidLauncher {
        boolean signInAsked;

        @Override
        public void signIn() {
            // The flag is set before super.signIn() so the request is recorded whatever the super
            // call does.
            signInAsked = true;
            super.signIn();
        }
    }

    private static AdService adOf(AndroidLauncher launcher) {
        // The field is read by its name. Renaming adService in AndroidLauncher breaks every test
        // that uses this helper.
        return ReflectionHelpers.getField(launcher, "adService");
    }

    @Test
    public void onCreateRunsWhole() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

        int flags = launcher.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertFalse(AndroidLauncher.isApplicationClosed);
        assertEquals("https://play.google.com/store/apps/details?id=com.torderio.farmbubblemania",
                GameInfo.GAME_URL);
        assertTrue(GameInfo.PUBLISHER_URL.startsWith("https://play.google.com/store/apps/developer?id="));
        RelativeLayout layout = launcher.findViewById(R.id.layoutId);
        // AdService.addView only stores the layout and adds no view, so the libGDX GL surface is
        // the layout's single child.
        assertEquals(1, layout.getChildCount());
        assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
        assertSame(layout, adOf(launcher).layout);
        assertSame(launcher, adOf(launcher).activity);
    }

    @Test
    public void rateAndMoreGamesOpenStorePages() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

        launcher.rateGame();
        // getNextStartedActivity takes the intent off Robolectric's queue. That is why the call
        // after moreGames sees only the second intent.
        Intent rate = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(GameInfo.GAME_URL, rate.getDataString());

        launcher.moreGames();
        Intent more = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(GameInfo.PUBLISHER_URL, more.getDataString());
    }

    @Test
    public void setOrientationTurnsWindowAndBanners() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        AdService ad = adOf(launcher);

        launcher.setOrientation(Orientation.LANDSCAPE);
        // Landscape hides both banners. Portrait and full sensor both show them again, through
        // AdService's isTopAdVisible and isBottomAdVisible setters.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, launcher.getRequestedOrientation());
        assertFalse(ad.topVisible || ad.bottomVisible);

        launcher.setOrientation(Orientation.PORTRAIT);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, launcher.getRequestedOrientation());
        assertTrue(ad.topVisible && ad.bottomVisible);

        launcher.setOrientation(Orientation.FULL_SENSOR);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, launcher.getRequestedOrientation());
        assertTrue(ad.topVisible && ad.bottomVisible);
    }

    @Test
    public void bannerChoicesComeBackAfterPauseAndResume() {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        AndroidLauncher launcher = controller.get();
        AdService ad = adOf(launcher);
        // The choices are top shown and bottom hidden. After pause both flags read false, and
        // resume must bring back exactly those choices. This proves the launcher keeps the choices
        // apart from AdService's flags.
        launcher.showTopAd(true);
        launcher.showBottomAd(false);

        controller.pause();
        assertFalse(ad.topVisible || ad.bottomVisible);
        controller.resume();
        assertTrue(ad.topVisible);
        assertFalse(ad.bottomVisible);
    }

    @Test
    public void fullPageAdCallsReachTheAdStandIn() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

        launcher.showFullPageAd();
        // AdService.isFullPageAdVisible and CloseFullpagead always return false, so both calls
        // report no ad even after showFullPageAd.
        assertFalse(launcher.isFullPageAdVisible());
        assertFalse(launcher.closeFullPageAd());
    }

    @Test
    public void showScoresAsksToSignInWhileSignedOut() {
        // The subclass is built so that the sign-in request made by showScores can be observed. No
        // player is signed in, so showScores must ask for sign-in.
        SignInLauncher launcher = Robolectric.buildActivity(SignInLauncher.class).setup().get();

        launcher.showScores();
        assertFalse(launcher.isSignedIn());
        assertTrue(launcher.signInAsked);
    }
}
