/*
 * Checks that ESCAPE on the home screen brings up the exit dialog and that tapping its yes button
 * ends the application: the game thread must stop within thirty seconds without an uncaught
 * exception, and the dialog flag must be clear.
 */
package com.ng.bubble.view.dialog;

import static com.ng.bubble.Player.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

/** YES ends the application, so it runs alone in its own JVM. */
public class ExitDialogYesTest {

    @BeforeClass
    public static void startGame() {
        start();
    }

    @Test
    public void yesEndsTheApplication() throws InterruptedException {
        AtomicReference<Throwable> error = new AtomicReference<>();
        // Installed before the tap, so an exception that kills the game thread during shutdown is
        // recorded here instead of only being printed.
        thread.setUncaughtExceptionHandler((t, e) -> error.set(e));
        key(Input.Keys.ESCAPE);
        Vector2 yes = screenPoint(image("yes"));
        tap(yes);
        // join returns after thirty seconds even if the thread still runs; the isAlive check below
        // then fails.
        thread.join(30000);
        assertFalse("the application still runs", thread.isAlive());
        assertNull(error.get());
        assertFalse(ExitDialog.hasDialog);
    }
}
