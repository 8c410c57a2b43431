/*
 * Drives the running game through the Player helpers to check the level-selection screen of the
 * first island. startGame runs once per class, and @Before reopens the level pages with five
 * levels reached before each test. The tests cover the sixty pads and their locked or unlocked
 * looks, what a tap on each kind does, paging with the arrows and the page marker, and the BACK
 * key. Every read of game state goes through call.
 */
package com.ng.bubble.view.screen;

import static com.ng.bubble.Player.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ng.bubble.Main;
import com.ng.bubble.model.LevelPad;
import com.ng.bubble.view.dialog.Dialog;
import com.ng.bubble.view.dialog.LevelDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

public class LevelScreenTest {

    @BeforeClass
    public static void startGame() {
        start();
    }

    /** Home, play, the first island: the level pages of island 0 with levels 1 to 5 reached. */
    @Before
    public void openLevelPages() {
        Board.openLevelPages(5);
    }

    @Test
    public void threePagesOfTwentyPadsWithTheReachedOnesUnlocked() {
        List<LevelPad> pads = actors(LevelPad.class);
        assertEquals(60, pads.size());
        for (int i = 0; i < 60; i++) {
            LevelPad pad = pads.get(i);
            // Only reached pads carry a name, which is their zero-based index. The four pads
            // before the newest reached one show the unlocked picture, pad 4 (level 5) shows
            // levelpad1, and pads 5 to 59 show the locked one.
            assertEquals(i < 5 ? String.valueOf(i) : null, pad.getName());
            assertEquals(i < 4 ? "unlockedPad" : i == 4 ? "levelpad1" : "lockedPad", regionName(pad.image));
            assertEquals(i < 5, pad.labelBuilder != null);
        }
        // pages lie one stage width apart
        float width = stage().getWidth();
        // Pads 20 and 40 open the second and third pages. With a stage 480 wide, pad 20 sits 480
        // right of pad 0 and pad 40 sits 960 right of it.
        assertEquals(width, call(() -> pads.get(20).image.getX() - pads.get(0).image.getX()), 0.01f);
        assertEquals(2 * width, call(() -> pads.get(40).image.getX() - pads.get(0).image.getX()), 0.01f);
    }

    @Test
    public void anUnlockedPadOpensTheLevelDialogALockedOneOnlyBounces() {
        LevelPad locked = actors(LevelPad.class).get(5);
        tap(locked.image);
        // The first wait sees the bounce begin as the scale leaves its resting 1.25. The second
        // wait sees the bounce end. The assert then proves the scale came back to 1.25 and that no
        // dialog opened.
        waitUntil(() -> locked.image.getScaleX() < 1.25f, 10);
        waitUntil(() -> !locked.image.hasActions(), 10);
        frames(2);
        assertEquals(1.25f, call(locked.image::getScaleX), 0.001f);
        assertFalse(call(() -> Dialog.hasDialog));
        assertTrue(actors(LevelDialog.class).isEmpty());

        tap(actors(LevelPad.class).get(3).image);
        waitUntil(() -> Dialog.hasDialog, 10);
        List<LevelDialog> dialogs = actors(LevelDialog.class);
        assertEquals(1, dialogs.size());
        // Pad 3 is level 4, and the dialog keeps the zero-based index 3.
        assertEquals(3, dialogs.get(0).currentLevel);
        key(Input.Keys.BACK);
    }

    @Test
    public void arrowsPageAndMoveThePageMarker() {
        Stage stage = stage();
        float width = stage.getWidth();
        LevelPad first = actors(LevelPad.class).get(0);
        float firstX = call(first::getX);
        Image marker = call(() -> Main.levelScreen.currentPagePointer);
        float markerX = call(() -> marker.getX() + marker.getWidth() / 2);
        // The marker's centre moves 0.05 of the width per page: 0.45, 0.5 and 0.55. With a width
        // of 480 that is 216, 240 and 264.
        assertEquals(width * 0.45f, markerX, 0.01f);

        // A left arrow on page 0 stays on page 0, and a second right arrow on the last page stays
        // on page 2, so paging is held to 0..2.
        page("left", 0);
        page("right", 1);
        assertEquals(width * 0.5f, call(() -> marker.getX() + marker.getWidth() / 2), 0.01f);
        // All pads slide one stage width left for each page forward.
        assertEquals(firstX - width, call(first::getX), 0.01f);
        page("right", 2);
        page("right", 2);
        assertEquals(width * 0.55f, call(() -> marker.getX() + marker.getWidth() / 2), 0.01f);
        assertEquals(firstX - 2 * width, call(first::getX), 0.01f);
        page("left", 1);
        assertEquals(width * 0.5f, call(() -> marker.getX() + marker.getWidth() / 2), 0.01f);
        assertEquals(firstX - width, call(first::getX), 0.01f);
    }

    @Test
    public void backClosesAnOpenDialogElseReturnsToTheIslandMap() {
        tap(actors(LevelPad.class).get(0).image);
        waitUntil(() -> Dialog.hasDialog, 10);
        // With a dialog open, BACK only closes it and the level screen stays. Only the second BACK
        // leaves for the island map.
        key(Input.Keys.BACK);
        assertFalse(call(() -> Dialog.hasDialog));
        assertTrue(actors(LevelDialog.class).isEmpty());
        assertFalse(hasImage("dialogbox2"));
        assertSame(Main.levelScreen, call(Main.game::getScreen));
        key(Input.Keys.BACK);
        waitScreen(Main.modeScreen);
    }

    /** Taps the arrow and waits until its bounce and the pages' slide are over. */
    private static void page(String arrow, int expectedPage) {
        Image image = image(arrow);
        tap(image);
        waitUntil(() -> !image.hasActions(), 10);
        // The frame between the two waits lets the pads' slide start after the arrow's bounce.
        // Without it, the pads could still be idle and the second wait would pass too early.
        frames(1);
        List<LevelPad> pads = actors(LevelPad.class);
        waitUntil(() -> pads.stream().noneMatch(LevelPad::hasActions), 10);
        assertEquals(expectedPage, (int) call(() -> Main.levelScreen.currentPage));
    }
}
