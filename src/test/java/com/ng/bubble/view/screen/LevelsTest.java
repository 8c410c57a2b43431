package com.ng.bubble.view.screen;

import static com.ng.bubble.Player.*;
import static com.ng.bubble.view.screen.Board.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.math.Vector2;
import com.ng.bubble.Constants;
import com.ng.bubble.Main;
import com.ng.bubble.Prefs;
import com.ng.bubble.model.Launcher;
import com.ng.bubble.model.LevelData;
import com.ng.bubble.model.UI;
import com.ng.bubble.model.widget.Animal;
import com.ng.bubble.model.widget.Cube;
import com.ng.bubble.model.widget.Morgana;
import com.ng.bubble.model.widget.PrimeEntity;
import com.ng.bubble.model.widget.TopObject;
import com.ng.bubble.view.dialog.ResultDialog;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The levels of the shipped data: the shark, fox, bunny and carrot levels played to a win (the
 * star and seal levels are won in GameScreenResultTest), and every level laid out.
 */
public class LevelsTest {

    @BeforeClass
    public static void startGame() {
        start();
    }

    /** Level index, what stands for its targets on the board, and the HUD's target picture. */
    private static final Object[][] KINDS = {
            {2, Morgana.class, "sharkcap"},
            {3, Animal.class, "pentagoncritter"},
            {4, TopObject.class, "bubbledog"},
            {5, PrimeEntity.class, "collect"},
    };

    @Test
    public void theSharkFoxBunnyAndCarrotLevelsShowTheirTargetsAndAreWonByPlay() {
        // Progress and booster counts are shared settings; they are saved here and restored at the
        // end.
        int reached = call(Prefs::getLevel), stones = call(Prefs::getTotalStoneBubbles), fires = call(Prefs::getTotalFireBubbles);
        // level 6 is the newest open one: winning 3 to 5 leaves the progress alone
        run(() -> Prefs.setLevel(6));
        // The booster counts start at zero so the totals after the wins can be checked exactly.
        run(() -> Prefs.setStoneBubble(0));
        run(() -> Prefs.setFireBubble(0));
        for (Object[] kind : KINDS) {
            int level = (Integer) kind[0];
            LevelData data = LevelData.getLevelData(level);
            open(level);
            String what = data.target_type + " level " + (level + 1);
            // A PrimeEntity counts only while it is collectable; the other kinds count every actor
            // of their class.
            int targets = call(() -> (int) inside(GameScreen.stage.getRoot(), (Class<? extends Actor>) kind[1]).stream()
                    .filter(actor -> !(actor instanceof PrimeEntity) || ((PrimeEntity) actor).isCollectable()).count());
            assertEquals(what, data.totalTarget, targets);
            assertEquals(what, data.totalTarget, (int) call(data::getRemaining));
            // The HUD shows the level one-based: index 2 shows "3".
            assertTrue(what, labels().contains(String.valueOf(level + 1)));
            assertEquals(what, "0/" + data.totalTarget, call(() -> UI.targetLabel.getText().toString()));
            assertEquals(what, data.move, moves());
            assertTrue(what, call(() -> inside(UI.uiGroup, Image.class).stream().anyMatch(image -> kind[2].equals(regionName(image)))));

            // the first level of each kind shows its hint picture for a while
            for (long end = System.currentTimeMillis() + 10000; hasImage("hint") && System.currentTimeMillis() < end; )
                frames(1);
            // At most 20 shots; the loop stops as soon as the level counts as won.
            for (int shot = 0; shot < 20 && !call(data::checkResult); shot++)
                play(data);
            waitUntil(() -> ResultDialog.hasDialog, 60);
            assertEquals(what, ResultDialog.ResultType.WIN, actors(ResultDialog.class).get(0).type);
            assertTrue(what, call(data::checkResult));
            // The target label may trail the win. The test waits until it reads, e.g., "5/5".
            waitUntil(() -> UI.targetLabel.getText().toString().equals(data.totalTarget + "/" + data.totalTarget), 5);
        }
        // the carrot level is a fifth but not a tenth level: boosters but no fire bubbles
        assertEquals(7, (int) call(Prefs::getLevel));
        // Of the four wins, only one adds a stone bubble.
        assertEquals(1, (int) call(Prefs::getTotalStoneBubbles));
        assertEquals(0, (int) call(Prefs::getTotalFireBubbles));
        // NEXT lays the star level 7 out ten cells wide
        tap("next");
        waitUntil(() -> LevelData.level == 6 && settled(), 10);
        assertEquals(10, (int) call(() -> Constants.DEPTH));
        // Ten cells plus half a cell for the offset rows: cellSide = width / 10.5.
        assertEquals(Main.width / 10.5f, call(() -> Main.cellSide), 0.01f);
        assertEquals(1, (int) call(() -> Cube.getCube(1, 0).row));
        // The settings are restored only if every assertion above passed.
        run(() -> Prefs.setLevel(reached));
        run(() -> Prefs.setStoneBubble(stones));
        run(() -> Prefs.setFireBubble(fires));
    }

    /** One shot towards the level's target. */
    private static void play(LevelData data) {
        if (!data.isMorganaLevel()) {
            // the other boards hang on one row of one colour: any shot cuts it loose
            shot(data, cell(1, 0));
            return;
        }
        // the shark falls to a shot of its shown colour landing next to it; others go far away
        if (call(() -> Launcher.hitList.get(0).bubbleType.ordinal() != Morgana.morganaList.peek().index)) {
            shot(data, cell(0, 0));
            return;
        }
        // This aims at the centre of the shark's lowest cube in stage coordinates, so the shot
        // lands beside it.
        Vector2 below = call(() -> {
            Cube low = null;
            for (Cube cube : Morgana.morganaList.peek().associatedCubes)
                if (low == null || cube.getPosition().y < low.getPosition().y)
                    low = cube;
            return low.localToStageCoordinates(new Vector2(low.getWidth() / 2, low.getHeight() / 2));
        });
        shot(data, below);
    }

    /** Fires at the point and waits until the next shot can be fired or the level is won. */
    private static void shot(LevelData data, Vector2 point) {
        fire(point);
        // The wait ends at the win or once the queue is ready again, for at most 20 seconds.
        waitUntil(() -> data.checkResult() || still(), 20);
    }

    /** Read on the render thread: touch is back and the queue is full and at rest (the shark's board never rests). */
    private static boolean still() {
        // Two bubbles in the queue, neither moving, means the fired one has been replaced.
        return !GameScreen.isThrow && GameScreen.isTouchable() && Launcher.hitList.size == 2
                && !Launcher.hitList.get(0).hasActions() && !Launcher.hitList.get(1).hasActions();
    }

    /**
     * Texts of every label in the HUD group.
     */
    private static java.util.List<String> labels() {
        return call(() -> {
            java.util.List<String> texts = new java.util.ArrayList<>();
            for (Label label : inside(UI.uiGroup, Label.class))
                texts.add(label.getText().toString());
            return texts;
        });
    }

    @Test
    public void levels1To200EachLoadAndFitTheirRowWidth() {
        // A single run lays out all levels one after another, each by setStructure.
        run(() -> {
            for (int level = 0; level < Constants.TOTAL_LEVEL; level++) {
                LevelData data = LevelData.getLevelData(level);
                Main.setStructure(level);
                String what = "level " + (level + 1);
                // Target types cycle every six levels: index 7 has type 1.
                assertEquals(what, LevelData.TARGET_TYPE.values()[level % 6], data.target_type);
                assertEquals(what, LevelData.DEPTH.get(level), Constants.DEPTH);
                assertEquals(what, level, LevelData.level);
                assertTrue(what, data.move > 0 && data.totalTarget > 0);
                // The board is whole rows. With a DEPTH of 10, it has 10, 20, … cells.
                assertTrue(what, data.boardBubble.length > 0 && data.boardBubble.length % Constants.DEPTH == 0);
                assertTrue(what, data.boardUpper == null || data.boardUpper.length <= data.boardBubble.length);
                // The widest row, DEPTH cells plus half a cell of offset, must fit the width; 0.01
                // absorbs float error.
                assertTrue(what, Main.startX >= 0 && Main.startX + Main.cellSide * (Constants.DEPTH + 0.5f) <= Main.width + 0.01f);
                // The board's top must stay within 95% of the height.
                assertTrue(what, Main.startY + Main.cellSide * (Constants.DEPTH + 0.5f) <= Main.height * 0.95f + 0.01f);
            }
        });
    }
}
