package com.torderio.farmbubblemania;

import static com.ng.bubble.Player.*;
import static org.junit.Assert.*;

import com.ng.bubble.Assets;
import com.ng.bubble.Main;
import com.ng.bubble.view.screen.SplashScreen;

import org.junit.Test;

/** The desktop start opens the game on its splash screen and moves on once everything loaded. */
public class DesktopStartTest {

    @Test
    public void opensOnTheSplashScreenAndMovesHomeOnceLoaded() {
        // main runs the game loop and does not return. On a daemon thread it ends with the JVM.
        Thread game = new Thread(() -> DesktopLauncher.main(new String[0]), "game");
        game.setDaemon(true);
        game.start();
        waitUntil(() -> Main.game.getScreen() instanceof SplashScreen, 60);
        start();
        // A progress of 1 means every queued asset and sound finished loading.
        assertEquals(1f, call(Assets.getManager()::getProgress), 0f);
        assertEquals(1f, call(Assets.getSoundManager()::getProgress), 0f);
        assertTrue(hasImage("play"));
    }
}
