/*
 * Stand-in for the phone (the device's part of AndroidLauncher) on a desktop: runs the real game
 * with libGDX's lwjgl3 backend in a 400x640 window (800x480 in landscape). Rate and more games only
 * say which store page would open, ads show nothing, sign-in is never signed in.
 */
package com.torderio.farmbubblemania;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.ng.bubble.Main;
import com.ng.gdxutils.services.AdServices;
import com.ng.gdxutils.services.GoogleGameServices;
import com.ng.gdxutils.services.OrientationServices;
import com.ng.gdxutils.services.RateMoreServices;

public class DesktopLauncher implements RateMoreServices, AdServices, GoogleGameServices, OrientationServices {

    private static final String TAG = DesktopLauncher.class.getSimpleName();

    /**
     * Blocks until the window closes; tests call it from a background thread.
     */
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Farm Bubble Mania");
        config.setWindowedMode(400, 640);
        new Lwjgl3Application(new Main(new DesktopLauncher()), config);
    }

    @Override
    public void setOrientation(Orientation orientation) {
        if (orientation == Orientation.PORTRAIT) {
            Gdx.graphics.setWindowedMode(400, 640);
        } else if (orientation == Orientation.LANDSCAPE) {
            Gdx.graphics.setWindowedMode(800, 480);
        }
    }

    @Override
    public void rateGame() {
        Gdx.app.log(TAG, "rateGame: would open the game's store page");
    }

    @Override
    public void moreGames() {
        Gdx.app.log(TAG, "moreGames: would open the publisher's store page");
    }

    @Override
    public void showTopAd(boolean show) {
    }

    @Override
    public void showBottomAd(boolean show) {
    }

    @Override
    public void showFullPageAd() {
    }

    @Override
    public boolean closeFullPageAd() {
        return false;
    }

    @Override
    public boolean isFullPageAdVisible() {
        return false;
    }

    @Override
    public void signIn() {
    }

    @Override
    public void signOut() {
    }

    @Override
    public void submitScore(long highScore) {
    }

    @Override
    public void showScores() {
    }

    @Override
    public boolean isSignedIn() {
        return false;
    }

    @Override
    public void start() {
    }
}
