/*
 * Drives the game from home through the mode and level screens to the level dialog of the third
 * pad, with the stored level set to 5. It checks the dialog's objective text and play button, then
 * taps play and checks that the game screen opened with that level's data, depth and island.
 */
package com.ng.bubble.view.dialog;

import static com.ng.bubble.Player.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ng.bubble.Constants;
import com.ng.bubble.Main;
import com.ng.bubble.Prefs;
import com.ng.bubble.model.LevelData;
import com.ng.bubble.model.LevelPad;
import com.ng.bubble.view.screen.GameScreen;

import org.junit.BeforeClass;
import org.junit.Test;

public class LevelDialogTest {

    @BeforeClass
    public static void startGame() {
        start();
    }

    @Test
    public void showsTheObjectiveAndPlayOpensTheGameForThatLevel() {
        run(() -> Prefs.setLevel(5));
        key(Input.Keys.ENTER);
        waitScreen(Main.modeScreen);
        // Picks the mode screen's island image named 0, which opens the level pages of the first
        // island.
        tap(actors(Image.class).stream().filter(image -> "0".equals(image.getName())).findFirst().get());
        waitScreen(Main.levelScreen);
        // Pad index 2 is the third level; tapping its image opens the level dialog.
        tap(actors(LevelPad.class).get(2).image);
        waitUntil(() -> Dialog.hasDialog, 10);
        LevelDialog dialog = actors(LevelDialog.class).get(0);
        // Waits for the dialog's actions to end so the play button is in its final place before
        // its screen point is taken.
        waitUntil(() -> !dialog.hasActions(), 10);
        // the dim backdrop leaves the shared black opaque
        assertEquals(1f, call(() -> Color.BLACK.a), 0f);

        // level 3 (index 2) is a shark level
        assertEquals(LevelData.TARGET_TYPE.MORGANA, call(() -> LevelData.getLevelData(2).target_type));
        assertTrue(actors(Label.class).stream().anyMatch(label -> label.getText().toString().equals("DEFEAT THE BOSS SHARK")));
        Image play = image("play");
        assertTrue(call(() -> play.isDescendantOf(dialog)));

        // Drains every pending GL error so the check after the screen change sees only errors
        // raised while drawing after play.
        run(() -> { while (Gdx.gl.glGetError() != GL20.GL_NO_ERROR); });
        tap(play);
        waitScreen(Main.gameScreen);
        // the level pages' stage, disposed as the game opens, is not drawn again
        assertEquals(GL20.GL_NO_ERROR, (int) call(Gdx.gl::glGetError));
        // LevelData.level is zero-based, so 2 is the level of the third pad.
        assertEquals(2, (int) call(() -> LevelData.level));
        // The depth for the game must be the value LevelData.DEPTH holds at the same index.
        assertEquals((int) call(() -> LevelData.DEPTH.get(2)), (int) call(() -> Constants.DEPTH));
        assertEquals(0, (int) call(() -> GameScreen.islandType));
        assertSame(LevelData.getLevelData(2), call(() -> GameScreen.levelData));
    }
}
