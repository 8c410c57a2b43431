package com.ng.bubble.view.screen;

import static com.ng.bubble.Player.*;
import static com.ng.bubble.view.screen.Board.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ng.bubble.Constants;
import com.ng.bubble.Main;
import com.ng.bubble.Prefs;
import com.ng.bubble.model.LevelData;
import com.ng.bubble.model.UI;
import com.ng.bubble.model.widget.Cube;
import com.ng.bubble.model.widget.Ghost;
import com.ng.bubble.model.widget.HingeStar;
import com.ng.bubble.view.dialog.ResultDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

/** Winning and losing a level: the result dialog and where its buttons lead. */
public class GameScreenResultTest {

    /**
     * The unlocked level before these tests; the win test moves it, so it is put back after the
     * class.
     */
    private static int reached;

    @BeforeClass
    public static void startGame() {
        start();
        reached = call(Prefs::getLevel);
    }

    @AfterClass
    public static void restoreProgress() {
        run(() -> Prefs.setLevel(reached));
    }

    @Test
    public void winningTheNewestLevelUnlocksTheNextGrantsBoostersAndNextThenHomeLeadOn() {
        // The counts are chosen so the win shows both sides of the grant: stone 0 → 1, rainbow 4 →
        // 5, line extender stays at 5, fire 0 → 2.
        run(() -> {
            Prefs.setSound(true);
            // Level 1 is shown 1-based; making it the newest unlocked level means a win unlocks
            // level 2.
            Prefs.setLevel(1);
            Prefs.setStoneBubble(0);
            Prefs.setRainbowBubble(4);
            Prefs.setLineExtender(5);
            Prefs.setFireBubble(0);
        });
        AtomicInteger wins = plays("win.ogg");
        // the star level 1 through the island map, its pad and the level dialog's play button
        openLevelPages(1);
        playFirstPad();
        // The level shows 0 of 2 stars taken, 28 moves and the star picture.
        hud(1, "0/2", 28, "hingestar");
        assertEquals(2, (int) call(() -> inside(GameScreen.hingeGroup, HingeStar.class).size()));
        assertEquals(0, wins.get());

        // a shot that reaches a star's cell in the top row takes it
        passHint();
        for (int column : new int[]{2, 6}) {
            fire(cell(0, column));
            // Waits for each shot's outcome: either the win is decided or the board comes to rest,
            // up to 20.
            waitUntil(() -> GameScreen.levelData.checkResult() || settled(), 20);
        }
        ResultDialog dialog = result(ResultDialog.ResultType.WIN);
        assertEquals("2/2", call(() -> UI.targetLabel.getText().toString()));
        // Color.BLACK is a shared mutable instance, so its alpha is checked after the dialog has
        // dimmed the screen.
        assertEquals(1f, call(() -> Color.BLACK.a), 0f);
        assertEquals(1, wins.get());
        assertTrue(call(() -> inside(dialog, Image.class).stream().anyMatch(image -> "win".equals(regionName(image)))));
        // Three star images with no running actions means the star animations have finished.
        waitUntil(() -> inside(dialog, Image.class).stream().filter(image -> "star".equals(regionName(image))).count() == 3
                && inside(dialog, Image.class).stream().noneMatch(Image::hasActions), 10);
        // level 1 is a fifth and a tenth level: one of each booster below five, two fire bubbles
        assertEquals(2, (int) call(Prefs::getLevel));
        assertEquals(1, (int) call(Prefs::getTotalStoneBubbles));
        assertEquals(5, (int) call(Prefs::getTotalRainbowBubbles));
        assertEquals(5, (int) call(Prefs::getTotalLineExtender));
        assertEquals(2, (int) call(Prefs::getTotalFireBubbles));

        // NEXT: the seal level 2, laid out with its own row width
        tap("next");
        waitUntil(() -> LevelData.level == 1 && !ResultDialog.hasDialog && settled(), 10);
        // LevelData.level and DEPTH are 0-based, so index 1 is the level shown as 2.
        assertEquals((int) call(() -> LevelData.DEPTH.get(1)), (int) call(() -> Constants.DEPTH));
        assertSame(LevelData.getLevelData(1), call(() -> GameScreen.levelData));
        hud(2, "0/1", 28, "sealhead");
        assertNotNull(call(() -> Ghost.ghost.getStage()));

        // the seal is freed when the bubbles around it are gone: one shot of their colour
        passHint();
        // The occupied cell around the seal that is lowest on the stage is aimed at its centre; it
        // is the one nearest the launcher.
        Vector2 ring = call(() -> {
            Cube low = null;
            for (Cube cube : Ghost.ghost.containCube.surroundingCubes)
                if (Cube.hasObject(cube) && (low == null || cube.getPosition().y < low.getPosition().y))
                    low = cube;
            return low.localToStageCoordinates(new Vector2(low.getWidth() / 2, low.getHeight() / 2));
        });
        fire(ring);
        ResultDialog second = result(ResultDialog.ResultType.WIN);
        assertEquals("1/1", call(() -> UI.targetLabel.getText().toString()));
        assertEquals(2, wins.get());
        assertEquals(3, (int) call(Prefs::getLevel));

        // HOME: the level pages, once the stars have stopped growing over the buttons
        waitUntil(() -> inside(second, Image.class).stream().noneMatch(Image::hasActions), 10);
        tap("home");
        waitScreen(Main.levelScreen);
        assertFalse(call(() -> ResultDialog.hasDialog));
    }

    @Test
    public void runningOutOfMovesShowsTheBannerThenTheLossAndRetryRestartsTheLevel() {
        run(() -> Prefs.setSound(true));
        AtomicInteger losses = plays("loose.ogg");
        // the boss shark level 3, played down to its last move: a shot far from the shark
        open(2);
        passHint();
        // With the label at 1 only one move is left, so the next shot ends the level.
        run(() -> UI.moveLabel.setText("1"));
        fire(cell(3, 0));
        boolean banner = false;
        // The banner shows only until the dialog comes, so it is polled on every pass for up to 20
        // seconds instead of being checked once.
        for (long end = System.currentTimeMillis() + 20000; !call(() -> ResultDialog.hasDialog) && System.currentTimeMillis() < end; )
            banner |= hasImage("outofmoves");
        assertTrue(banner);
        result(ResultDialog.ResultType.LOOSE);
        assertFalse(hasImage("outofmoves"));
        assertEquals(1, losses.get());
        assertEquals("0/1", call(() -> UI.targetLabel.getText().toString()));

        tap("replay");
        waitUntil(() -> !ResultDialog.hasDialog && settled(), 10);
        assertEquals(2, (int) call(() -> LevelData.level));
        assertSame(LevelData.getLevelData(2), call(() -> GameScreen.levelData));
        // Replay brings the moves back to the level data's count, not to what was left.
        hud(3, "0/1", LevelData.getLevelData(2).move, "sharkcap");
        assertFalse(call(() -> GameScreen.hasResultPage));
    }

    /** The HUD shows the level number, obtained/total, the moves left and the target picture. */
    private static void hud(int level, String target, int moves, String picture) {
        assertTrue(call(() -> inside(UI.uiGroup, Label.class).stream().anyMatch(label -> label.getText().toString().equals(String.valueOf(level)))));
        assertEquals(target, call(() -> UI.targetLabel.getText().toString()));
        assertEquals(moves, moves());
        assertTrue(call(() -> inside(UI.uiGroup, Image.class).stream().anyMatch(image -> picture.equals(regionName(image)))));
    }

    /** Waits until the first level of a target kind has shown its hint picture. */
    private static void passHint() {
        // Polls one frame at a time for up to 10 seconds and returns at once when no hint is
        // shown; it does not fail when time runs out.
        for (long end = System.currentTimeMillis() + 10000; hasImage("hint") && System.currentTimeMillis() < end; )
            frames(1);
    }

    /** Waits for the result dialog, checks its type and lets its buttons settle. */
    private static ResultDialog result(ResultDialog.ResultType type) {
        // The wait is long because the result comes only after the falls and banners have played
        // out.
        waitUntil(() -> ResultDialog.hasDialog, 60);
        ResultDialog dialog = actors(ResultDialog.class).get(0);
        assertEquals(type, dialog.type);
        assertTrue(call(() -> GameScreen.hasResultPage));
        // Ten frames let the dialog's buttons reach their places before they are tapped.
        frames(10);
        return dialog;
    }
}
