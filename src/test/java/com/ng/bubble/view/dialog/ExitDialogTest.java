/*
 * Starts the game once and checks, through the shared player helpers, that the back key opens the
 * exit dialog and that its no button removes it, leaving the home screen shown.
 */
package com.ng.bubble.view.dialog;

import static com.ng.bubble.Player.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.ng.bubble.Main;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExitDialogTest {

    @BeforeClass
    public static void startGame() {
        start();
    }

    @Test
    public void noClosesTheDialogAndStaysHome() {
        key(Input.Keys.BACK);
        assertTrue(hasImage("exit"));
        tap("no");
        waitUntil(() -> !ExitDialog.hasDialog, 10);
        frames(1);
        assertTrue(actors(ExitDialog.class).isEmpty());
        assertFalse(hasImage("exit"));
        assertSame(Main.homeScreen, call(Main.game::getScreen));
        // If the game thread had ended, the no button would have shut the application down.
        assertTrue(thread.isAlive());
    }
}
