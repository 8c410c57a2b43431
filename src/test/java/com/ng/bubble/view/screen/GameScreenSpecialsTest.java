/*
 * Each test opens a level whose special bubble sits at a known cell and checks that bubble's type.
 * It then shoots a cell beside it with shoot, and checks the cells, the shot and any sound.
 * References taken before the shot let the checks tell a bubble that stayed from one that was
 * replaced. Sound is switched on once for the class, because four of the tests count effect
 * sounds.
 */
package com.ng.bubble.view.screen;

import static com.ng.bubble.Player.*;
import static com.ng.bubble.view.screen.Board.*;
import static org.junit.Assert.*;

import com.ng.bubble.Prefs;
import com.ng.bubble.model.BubbleType;
import com.ng.bubble.model.Launcher;
import com.ng.bubble.model.Type;
import com.ng.bubble.model.UI;
import com.ng.bubble.model.widget.PrimeEntity;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The special bubbles as the shipped levels place them; each shot lands beside one (levels and
 * cells are 0-based, as LevelData and Cube count them).
 */
public class GameScreenSpecialsTest {

    @BeforeClass
    public static void startGame() {
        start();
        run(() -> Prefs.setSound(true));
    }

    @Test
    public void aRowBreakerClearsItsRow() {
        AtomicInteger sound = plays("row.ogg");
        // Level 168 places a row breaker at (5, 2); the shot at (6, 3) lands beside it.
        open(168);
        assertEquals(BubbleType.ROW_BREAKER, at(5, 2).bubbleType);
        PrimeEntity above = at(4, 3);
        PrimeEntity shot = call(() -> Launcher.hitList.get(0));

        shoot(6, 3);
        assertEquals(1, sound.get());
        // Columns 0 to 8 are the whole of row 5.
        for (int column = 0; column < 9; column++)
            assertNull(at(5, column));
        // the shot below it lost its hold and fell; the rows above stay
        assertNull(at(6, 3));
        // The shot is taken off the stage only once its fall ends, so it is awaited.
        waitUntil(() -> !shot.hasParent(), 10);
        assertSame(above, at(4, 3));
    }

    @Test
    public void aBombTakesItselfAndItsNeighboursAway() {
        AtomicInteger sound = plays("bomb.ogg");
        open(58);
        assertEquals(BubbleType.BOMB, at(5, 2).bubbleType);

        shoot(6, 2);
        assertEquals(1, sound.get());
        // The six neighbours of (5, 2) are listed, the upper two being (4, 2) and (4, 3). (4, 1)
        // is not among them, so it stays.
        int[][] bombAndNeighbours = {{5, 2}, {5, 1}, {5, 3}, {4, 2}, {4, 3}, {6, 2}, {6, 3}};
        for (int[] cell : bombAndNeighbours)
            assertNull(at(cell[0], cell[1]));
        assertNotNull(at(4, 1));
    }

    @Test
    public void aHurdleNeverMatchesAndStays() {
        open(6);
        PrimeEntity hurdle = at(5, 0);
        assertEquals(BubbleType.HURDLE, hurdle.bubbleType);
        PrimeEntity shot = call(() -> Launcher.hitList.get(0));

        shoot(6, 0);
        // No match: the hurdle remains the same object, and the shot sticks beside it.
        assertSame(hurdle, at(5, 0));
        assertSame(shot, at(6, 0));
    }

    @Test
    public void iceBesideTheShotBreaksIntoAColouredBubble() {
        AtomicInteger sound = plays("iceexplode.ogg");
        open(22);
        PrimeEntity ice = at(4, 6);
        assertEquals(BubbleType.FREEZE, ice.bubbleType);

        // The shot at (5, 5) touches the ice at (4, 6). The ice object leaves, and a bubble of
        // normal type takes its cell.
        shoot(5, 5);
        assertEquals(1, sound.get());
        assertFalse(call(ice::hasParent));
        assertEquals(Type.NORMAL, at(4, 6).bubbleType.type);
        assertNotNull(at(5, 5));
    }

    @Test
    public void aSpikeBurstsTheShot() {
        open(132);
        PrimeEntity spike = at(3, 5);
        assertEquals(BubbleType.SPIKE, spike.bubbleType);
        PrimeEntity shot = call(() -> Launcher.hitList.get(0));
        int moves = moves();

        // The shot does not stick: its cell stays empty and the spike stays. A move is still
        // spent, 1 fewer than before.
        shoot(4, 5);
        assertNull(at(4, 5));
        assertFalse(call(shot::hasParent));
        assertSame(spike, at(3, 5));
        assertEquals(moves - 1, moves());
    }

    @Test
    public void aRocketFliesUpAndTakesWhatItPasses() {
        AtomicInteger sound = plays("rocket.ogg");
        open(118);
        assertEquals(BubbleType.ROCKET, at(3, 5).bubbleType);
        // its path up the zigzag of neighbour lists, turning back down at the top row
        int[][] path = {{2, 6}, {1, 5}, {0, 6}};
        for (int[] cell : path)
            assertNotNull(at(cell[0], cell[1]));

        // The shot beside the rocket at (3, 5) sets it off. After it, the rocket's cell and its
        // path are empty, while (0, 5) beside the turn remains.
        shoot(4, 6);
        assertEquals(1, sound.get());
        assertNull(at(3, 5));
        for (int[] cell : path)
            assertNull(at(cell[0], cell[1]));
        assertNotNull(at(0, 5));
    }

    @Test
    public void aMorphBubbleTakesANewColourAfterAShotWithoutMatch() {
        open(36);
        PrimeEntity morph = at(3, 2);
        assertEquals(BubbleType.MORPH, morph.bubbleType);

        // The shot at (5, 5) makes no match. The morph cell then holds a new object, still MORPH,
        // covering a normal-type bubble.
        shoot(5, 5);
        assertNotNull(at(5, 5));
        PrimeEntity next = at(3, 2);
        assertNotSame(morph, next);
        assertEquals(BubbleType.MORPH, next.bubbleType);
        assertEquals(Type.NORMAL, next.typeBeforeCover.type);
    }

    @Test
    public void aCarrotBesideTheShotIsCollected() {
        open(5);
        PrimeEntity carrot = at(1, 1);
        assertEquals(BubbleType.COLLECTABLE, carrot.bubbleType);
        PrimeEntity shot = call(() -> Launcher.hitList.get(0));

        // The carrot and the shot both leave the board.
        shoot(2, 2);
        assertFalse(call(carrot::hasParent));
        assertFalse(call(shot::hasParent));
        assertNull(at(2, 2));
        // The target label reaches 1/3 some frames later, so it is awaited.
        waitUntil(() -> UI.targetLabel.getText().toString().equals("1/3"), 10);
    }
}
