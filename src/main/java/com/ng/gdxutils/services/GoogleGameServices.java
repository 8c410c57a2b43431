/*
 * Platform calls for signing in and out of the game service, submitting a high score, showing the
 * scores and starting the service.
 */
package com.ng.gdxutils.services;

public interface GoogleGameServices extends IServices {
    void signIn();

    void signOut();

    void submitScore(long highScore);

    void showScores();

    boolean isSignedIn();

    void start();
}
