/*
 * Plays whole shots on the running game through the static helpers of Player and Board. One test
 * pops a matched group, one drops bubbles left hanging, and one adds a row when a shot finds no
 * match. start runs once for the class, so all three tests share one game. Each test therefore
 * opens its own level before it shoots. Bubbles are taken as references before the shot, so the
 * checks after it can test identity as well as emptiness.
 */
package com.ng.bubble.view.screen;

import static com.ng.bubble.Player.*;
import static com.ng.bubble.view.screen.Board.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ng.bubble.Prefs;
import com.ng.bubble.model.AnimationBuilder;
import com.ng.bubble.model.BubbleType;
import com.ng.bubble.model.LabelBuilder;
import com.ng.bubble.model.Launcher;
import com.ng.bubble.model.MatrixGroup;
import com.ng.bubble.model.UI;
import com.ng.bubble.model.widget.Cube;
import com.ng.bubble.model.widget.PrimeEntity;
import com.ng.gdxutils.actor.AnimationActor;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/** Matching, falling and new rows, played on levels of the shipped data. */
public class GameScreenMatchTest {

    @BeforeClass
    public static void startGame() {
        start();
    }

    @Test
    public void threeOrMoreOfTheShotsColourPopWithScoresBlastsAndSound() {
        // Sound is switched on before the counter is taken, or the blast sound is never played and
        // the count of four cannot be reached.
        run(() -> Prefs.setSound(true));
        AtomicInteger pops = plays("bubbleblast.ogg");
        // the first level holds only blue bubbles: the blue shot joins the three blues above (1, 4)
        open(0);
        // The top-row bubbles at columns 1 and 7 lie outside the matched group; keeping them as
        // references shows that the pop took only the group.
        PrimeEntity left = at(0, 1), right = at(0, 7);
        // Kept in sets, so an actor seen on more than one check counts once and the sizes give
        // distinct labels and animations.
        Set<Actor> scores = new HashSet<>(), blasts = new HashSet<>();
        fire(cell(1, 4));
        watch(() -> {
            // A score of "20" marks this match: four bubbles each score five times four.
            for (LabelBuilder label : inside(GameScreen.hingeGroup, LabelBuilder.class))
                if (label.getText().toString().equals("20"))
                    scores.add(label);
            blasts.addAll(inside(AnimationBuilder.animGroup, AnimationActor.class));
        });
        // four bubbles, each scoring five times the match size
        assertEquals(4, scores.size());
        assertEquals(4, blasts.size());
        assertEquals(4, pops.get());
        // Columns 3 to 5 of the top row are the three blues that the shot joined.
        for (int column = 3; column <= 5; column++)
            assertNull(at(0, column));
        assertSame(left, at(0, 1));
        assertSame(right, at(0, 7));
    }

    /** Per colour of the shot: where it pops a group and which bubbles then hang free. */
    private static final Object[][] CUTS = {
            {BubbleType.BLUE, new int[]{11, 5}, new int[][]{{9, 5}, {10, 5}, {10, 7}}},
            {BubbleType.RED, new int[]{11, 8}, new int[][]{{7, 6}, {7, 7}, {8, 7}, {9, 5}, {9, 6}, {9, 7}, {10, 5}, {10, 6}, {10, 7}, {10, 8}}},
            {BubbleType.ORANGE, new int[]{10, 4}, new int[][]{{10, 2}}},
    };

    @Test
    public void bubblesNoLongerHeldFromTheTopFallAndLeave() {
        open(34);
        // The shot's colour is read from the launcher instead of assumed; the row of CUTS with
        // that colour supplies the target cell and the cells left hanging.
        BubbleType colour = call(() -> Launcher.hitList.get(0).bubbleType);
        Object[] cut = null;
        for (Object[] c : CUTS)
            if (c[0] == colour)
                cut = c;
        assertNotNull("colour " + colour, cut);
        int[] target = (int[]) cut[1];
        int[][] hanging = (int[][]) cut[2];
        Set<PrimeEntity> loose = new HashSet<>();
        for (int[] cell : hanging)
            loose.add(at(cell[0], cell[1]));
        // A listed cell that is already empty before the shot fails here and not later in the set
        // comparison.
        assertFalse(loose.contains(null));

        Set<PrimeEntity> fell = new HashSet<>();
        fire(cell(target[0], target[1]));
        watch(() -> {
            // A bubble that falls is moved into UI.uiGroup, and that move is how this test tells a
            // fall from a pop.
            for (PrimeEntity entity : loose)
                if (entity.getParent() == UI.uiGroup)
                    fell.add(entity);
        });
        // they dropped through the screen instead of popping, and left it
        assertEquals(loose, fell);
        // After falling through the screen, every loose bubble must lose its parent within the
        // given limit; only then are their cells checked empty.
        waitUntil(() -> loose.stream().noneMatch(Actor::hasParent), 10);
        for (int[] cell : hanging)
            assertNull(at(cell[0], cell[1]));
    }

    @Test
    public void aShotWithoutMatchInTheLastRowAddsARowAndShiftsTheBoardUp() {
        open(16);
        // The row count, the off-screen distance and the shot are captured first, so the checks
        // after the shot compare against them.
        int rows = call(Cube::getBoardRow);
        float shift = call(() -> MatrixGroup.offScreenDistance);
        PrimeEntity shot = call(() -> Launcher.hitList.get(0));
        // Precondition: the board's highest row index is one below the row count.
        assertEquals(rows - 1, (int) call(() -> Cube.maximumRow));

        // The shot lands at (10, 2) with no match. The board then grows by one row, and both the
        // off-screen distance and the group's y rise by one cell height, e.g. shift + cellSideInY.
        shoot(10, 2);
        assertSame(shot, at(10, 2));
        assertEquals(rows + 1, (int) call(Cube::getBoardRow));
        assertEquals(shift + Cube.cellSideInY, call(() -> MatrixGroup.offScreenDistance), 0.01f);
        assertEquals(shift + Cube.cellSideInY, call(GameScreen.matrixGroup::getY), 0.01f);
    }
}
