/*
 * Checks that board sounds follow the sound setting and that background music follows the music
 * setting. Music also follows the screen and the app's pause and resume. Settings are written
 * through Prefs and reset after the class.
 */
package com.ng.bubble.view.screen;

import static com.ng.bubble.Player.*;
import static com.ng.bubble.view.screen.Board.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.ng.bubble.Main;
import com.ng.bubble.Prefs;
import com.ng.bubble.SoundManager;
import com.ng.bubble.model.Launcher;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

/** Effects and music on the board follow the sound and music settings. */
public class GameScreenSoundTest {

    @BeforeClass
    public static void startGame() {
        start();
    }

    @AfterClass
    public static void restorePrefs() {
        newPlayerPrefs();
    }

    @Test
    public void effectsPlayOnlyWithSoundOn() {
        run(() -> Prefs.setSound(true));
        // The counter follows the swap sound, which a tap on the swap area's centre plays.
        AtomicInteger swaps = plays("bubbleswap.ogg");
        open(16);
        Vector2 swap = screen(call(() -> Launcher.rect.getCenter(new Vector2())));
        tap(swap);
        ready();
        assertEquals(1, swaps.get());

        // With sound off, the second swap leaves the count at 1.
        run(() -> Prefs.setSound(false));
        tap(swap);
        ready();
        assertEquals(1, swaps.get());
    }

    @Test
    public void musicPlaysOnTheBoardWithMusicOnAndPausesLeavingItOrWithTheApp() {
        run(() -> Prefs.setMusic(true));
        open(0);
        assertTrue(call(SoundManager.bgMusic::isPlaying));
        // pause and resume are called on the game directly, as the platform would call them.
        run(Main.game::pause);
        assertFalse(call(SoundManager.bgMusic::isPlaying));
        run(Main.game::resume);
        assertTrue(call(SoundManager.bgMusic::isPlaying));

        // BACK leaves the board for the level pages, and the music stops with it.
        key(Input.Keys.BACK);
        waitScreen(Main.levelScreen);
        assertFalse(call(SoundManager.bgMusic::isPlaying));

        // With music off, reopening the board keeps it silent.
        run(() -> Prefs.setMusic(false));
        open(0);
        assertFalse(call(SoundManager.bgMusic::isPlaying));
    }
}
