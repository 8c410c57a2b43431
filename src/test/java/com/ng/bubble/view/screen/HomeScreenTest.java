/*
 * Drives the home screen through real input: pressing and releasing play, holding ENTER, tapping
 * the gear, and the ESCAPE and BACK keys. It also turns the device between orientations. All tests
 * share one started game, so each ends back on the home screen with no dialog open; the next test
 * relies on that. Dialogs are found as stage actors, and their dark backdrops are plain full-stage
 * images.
 */
package com.ng.bubble.view.screen;

import static com.ng.bubble.Player.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ng.bubble.Main;
import com.ng.bubble.view.dialog.ExitDialog;
import com.ng.bubble.view.dialog.SettingDialog;
import com.ng.gdxutils.services.OrientationServices.Orientation;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

public class HomeScreenTest {

    @BeforeClass
    public static void startGame() {
        start();
    }

    @Test
    public void playShrinksWhilePressedAndLeadsToTheIslandMap() {
        Image play = image("play");
        press(screenPoint(play));
        // Play shrinks to 0.7 while held, and the screen does not change until release.
        waitUntil(() -> play.getScaleX() == 0.7f, 10);
        assertEquals(Main.homeScreen, call(Main.game::getScreen));
        // glGetError reports one pending error per call, so the loop drains the queue until
        // GL_NO_ERROR. The check after the release then sees only new errors.
        run(() -> { while (Gdx.gl.glGetError() != GL20.GL_NO_ERROR); });
        release(screenPoint(play));
        waitScreen(Main.modeScreen);
        // the home stage, disposed as the map opens, is not drawn again
        assertEquals(GL20.GL_NO_ERROR, (int) call(Gdx.gl::glGetError));
        // ESCAPE on the island map returns home for the next test.
        key(Input.Keys.ESCAPE);
        waitScreen(Main.homeScreen);
    }

    @Test
    public void enterShrinksPlayWhileHeldAndLeadsToTheIslandMap() {
        Image play = image("play");
        // keyDown and keyUp go straight to the input processor, so ENTER stays held between them.
        run(() -> Gdx.input.getInputProcessor().keyDown(Input.Keys.ENTER));
        waitUntil(() -> play.getScaleX() == 0.7f, 10);
        assertEquals(Main.homeScreen, call(Main.game::getScreen));
        run(() -> Gdx.input.getInputProcessor().keyUp(Input.Keys.ENTER));
        waitScreen(Main.modeScreen);
        key(Input.Keys.ESCAPE);
        waitScreen(Main.homeScreen);
    }

    @Test
    public void gearOpensTheSettingsDialog() {
        tap("setting");
        assertTrue(call(() -> SettingDialog.hasDialog));
        assertEquals(1, actors(SettingDialog.class).size());
        // Closing keeps the next test from starting with a dialog open.
        tap("close");
    }

    @Test
    public void backOpensTheExitDialogWhenNoneIsOpenAndClosesIt() {
        key(Input.Keys.ESCAPE);
        assertTrue(call(() -> ExitDialog.hasDialog));
        assertEquals(1, actors(ExitDialog.class).size());
        // the dialogs' dim backdrops leave the shared black opaque
        assertEquals(1f, call(() -> Color.BLACK.a), 0f);
        // BACK closes the exit dialog just as ESCAPE opens it.
        key(Input.Keys.BACK);
        assertFalse(call(() -> ExitDialog.hasDialog));
        assertTrue(actors(ExitDialog.class).isEmpty());

        // with the settings dialog open, back stacks no exit dialog on it
        tap("setting");
        key(Input.Keys.ESCAPE);
        assertTrue(actors(ExitDialog.class).isEmpty());
        assertEquals(1, actors(SettingDialog.class).size());
        assertEquals(1f, call(() -> Color.BLACK.a), 0f);
        tap("close");
    }

    @Test
    public void resizeReLaysTheScreenAndRebuildsAnOpenDialog() {
        tap("setting");
        SettingDialog portraitDialog = actors(SettingDialog.class).get(0);
        // In landscape, play measures 200 by 75 and the gear is 50 wide; in portrait, play is 125
        // high and the gear is 100 wide.
        orientation(Orientation.LANDSCAPE);
        Image play = image("play");
        assertEquals(200f, call(play::getWidth), 0f);
        assertEquals(75f, call(play::getHeight), 0f);
        assertEquals(50f, call(image("setting")::getWidth), 0f);
        List<SettingDialog> dialogs = actors(SettingDialog.class);
        assertEquals(1, dialogs.size());
        // A resize rebuilds the open dialog as a new object instead of moving the old one.
        assertNotSame(portraitDialog, dialogs.get(0));
        assertCentredAt55(image("dialogbox1"));
        // One backdrop before closing and none after show that the rebuild left no stale backdrop
        // behind.
        assertEquals(1, backdrops().size());
        tap("close");
        assertTrue(backdrops().isEmpty());

        key(Input.Keys.ESCAPE);
        ExitDialog landscapeDialog = actors(ExitDialog.class).get(0);
        orientation(Orientation.PORTRAIT);
        assertEquals(125f, call(image("play")::getHeight), 0f);
        assertEquals(100f, call(image("setting")::getWidth), 0f);
        List<ExitDialog> exitDialogs = actors(ExitDialog.class);
        assertEquals(1, exitDialogs.size());
        assertNotSame(landscapeDialog, exitDialogs.get(0));
        assertCentredAt55(image("dialogbox1"));
        assertEquals(1, backdrops().size());
        key(Input.Keys.ESCAPE);
        assertTrue(backdrops().isEmpty());
    }

    private static void orientation(Orientation orientation) {
        run(() -> Main.game.setOrientation(orientation));
        boolean portrait = orientation == Orientation.PORTRAIT;
        // The expression reads as (width < height) == portrait, since < binds tighter than ==. The
        // wait ends once the window's shape matches the requested orientation.
        waitUntil(() -> Gdx.graphics.getWidth() < Gdx.graphics.getHeight() == portrait, 10);
        // A few more frames pass before sizes are read.
        frames(3);
    }

    /** The panel is rebuilt at the middle of the new stage width and 55% of its height. */
    private static void assertCentredAt55(Image panel) {
        Stage stage = stage();
        assertEquals(stage.getWidth() / 2, call(() -> panel.getX() + panel.getWidth() / 2), 0.5f);
        assertEquals(stage.getHeight() * 0.55f, call(() -> panel.getY() + panel.getHeight() / 2), 0.5f);
    }

    /** The dark backdrops: plain images (no atlas region) covering the whole stage. */
    private static List<Image> backdrops() {
        Stage stage = stage();
        // regionName null excludes atlas images; a full-stage size singles out the backdrops among
        // the other plain images.
        return actors(Image.class).stream()
                .filter(image -> regionName(image) == null && image.getDrawable() instanceof TextureRegionDrawable
                        && image.getWidth() == stage.getWidth() && image.getHeight() == stage.getHeight())
                .collect(Collectors.toList());
    }
}
