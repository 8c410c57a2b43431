/*
 * Drives each power button of the bottom bar on a level of the shipped data. Each power test sets
 * a stored count through Prefs before opening the level, taps the button and waits for ready. It
 * then checks the first waiting bubble's type, and that both the shown count and the Prefs total
 * fell by one. Then it shoots. count reads a button's number from the label nearest to it on the
 * stage. hintLength measures the hint line without spending a move. Prefs are reset after the
 * class because these tests write counts into them.
 */
package com.ng.bubble.view.screen;

import static com.ng.bubble.Player.*;
import static com.ng.bubble.view.screen.Board.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ng.bubble.Prefs;
import com.ng.bubble.model.BubbleType;
import com.ng.bubble.model.HintLine;
import com.ng.bubble.model.LabelBuilder;
import com.ng.bubble.model.Launcher;
import com.ng.bubble.model.UI;
import com.ng.bubble.model.widget.PrimeEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/** The power bubbles of the bottom bar, their stored counts and the line extender. */
public class GameScreenPowerTest {

    @BeforeClass
    public static void startGame() {
        start();
    }

    /**
     * Runs once after every test here; the tests below leave power counts and settings written
     * into Prefs.
     */
    @AfterClass
    public static void restorePrefs() {
        newPlayerPrefs();
    }

    @Test
    public void aRainbowMatchesWhateverColourItTouches() {
        // The count is stored before open, so the bottom bar shows 2 when the level is built.
        run(() -> Prefs.setRainbowBubble(2));
        open(11);
        assertEquals(2, count("rainbow"));
        PrimeEntity red = at(5, 2), hurdle = at(5, 1);
        assertEquals(BubbleType.RED, red.bubbleType);
        assertEquals(BubbleType.HURDLE, hurdle.bubbleType);

        tap("rainbow");
        ready();
        PrimeEntity rainbow = call(() -> Launcher.hitList.get(0));
        assertEquals(BubbleType.RAINBOW, rainbow.bubbleType);
        // Both the label and the stored total drop from 2 to 1 at the tap, before anything is
        // fired.
        assertEquals(1, count("rainbow"));
        assertEquals(1, (int) call(Prefs::getTotalRainbowBubbles));

        // beside the red bubble and the hurdle: it pops with the red one, the hurdle stays and
        // the turn ends (ready: touch is back)
        shoot(6, 2);
        assertFalse(call(rainbow::hasParent));
        assertFalse(call(red::hasParent));
        assertNull(at(5, 2));
        assertSame(hurdle, at(5, 1));
    }

    @Test
    public void aStoneTurnsItsNeighboursToStoneThatFalls() {
        run(() -> Prefs.setStoneBubble(2));
        open(16);
        assertEquals(2, count("stone"));
        // References are taken before the shot, so their removal can be checked once the stone has
        // worked.
        PrimeEntity red = at(8, 7), blue = at(9, 6);

        tap("stone");
        ready();
        PrimeEntity stone = call(() -> Launcher.hitList.get(0));
        assertEquals(BubbleType.STONE, stone.bubbleType);
        assertEquals(1, count("stone"));
        assertEquals(1, (int) call(Prefs::getTotalStoneBubbles));

        // off the right wall onto (9, 7), beside the red (8, 7) and the blue (9, 6)
        Set<PrimeEntity> falling = new HashSet<>();
        fire(along(44.5f, 6));
        watch(() -> {
            for (PrimeEntity entity : inside(UI.uiGroup, PrimeEntity.class))
                if (entity.isStone())
                    falling.add(entity);
        });
        // Three stones fall: the shot itself plus the red and the blue it turned.
        assertEquals(3, falling.size());
        assertTrue(falling.contains(stone));
        assertFalse(call(red::hasParent));
        assertFalse(call(blue::hasParent));
        assertNull(at(8, 7));
        assertNull(at(9, 6));
        assertNull(at(9, 7));
    }

    @Test
    public void aStoneDropsNoBubbleThatHangsOnAnotherWay() {
        // One stone is enough, since this test taps the button only once.
        run(() -> Prefs.setStoneBubble(1));
        open(65);
        // (2, 0) hangs on (3, 0) and on the top through (2, 1), (2, 2), (2, 3) and (1, 3)
        PrimeEntity held = at(2, 0);
        tap("stone");
        ready();

        // The shot at (4, 0) turns (3, 0) to stone, and both fall. (2, 0), beside (3, 0), stays as
        // the same object because it has another hold.
        shoot(4, 0);
        assertNull(at(3, 0));
        assertNull(at(4, 0));
        assertSame(held, at(2, 0));
    }

    @Test
    public void fireBurnsThroughEverythingOnItsWayUp() {
        run(() -> Prefs.setFireBubble(2));
        open(16);
        assertEquals(2, count("fire"));
        tap("fire");
        ready();
        PrimeEntity fire = call(() -> Launcher.hitList.get(0));
        assertEquals(BubbleType.FIRE, fire.bubbleType);
        assertEquals(1, count("fire"));
        assertEquals(1, (int) call(Prefs::getTotalFireBubbles));
        // The top-row bubble above the burnt column serves as a reference, proving the fire stops
        // at the board's top edge.
        PrimeEntity top = at(0, 4);

        // At 90 degrees the fire goes straight up from the slot, through columns 3 and 4.
        fire(along(90, 6));
        ready();
        // the column it crossed, the bomb (5, 4) among it, is gone; beside it and above the top
        // edge of the board everything stays
        int[][] burnt = {{4, 3}, {4, 4}, {5, 3}, {5, 4}, {6, 3}, {6, 4}, {7, 3}, {7, 4}, {8, 4}, {9, 4}};
        for (int[] cell : burnt)
            assertNull(at(cell[0], cell[1]));
        int[][] kept = {{4, 2}, {4, 5}, {6, 2}, {6, 5}};
        for (int[] cell : kept)
            assertNotNull(at(cell[0], cell[1]));
        assertSame(top, at(0, 4));
        assertFalse(call(fire::hasParent));
    }

    @Test
    public void pressingAPowerAgainTakesItBackAndRefundsIt() {
        // Level 0 holds only blue bubbles, so after the refund the waiting bubble is blue again.
        run(() -> Prefs.setFireBubble(2));
        open(0);
        tap("fire");
        ready();
        assertEquals(BubbleType.FIRE, call(() -> Launcher.hitList.get(0).bubbleType));
        assertEquals(1, (int) call(Prefs::getTotalFireBubbles));

        // The second tap on the same power undoes the first: the fire bubble goes back, and both
        // counts return from 1 to 2.
        tap("fire");
        ready();
        assertEquals(BubbleType.BLUE, call(() -> Launcher.hitList.get(0).bubbleType));
        assertEquals(2, count("fire"));
        assertEquals(2, (int) call(Prefs::getTotalFireBubbles));
    }

    @Test
    public void theLineExtenderLengthensTheHintLineForTheRestOfTheLevel() {
        run(() -> Prefs.setLineExtender(2));
        open(0);
        assertEquals(2, count("lineextender"));
        // The normal line reaches 0.6 times the screen height; the extended one reaches 4 times
        // it, each within one unit.
        assertEquals(0.6f * GameScreen.h, hintLength(), 1);

        tap("lineextender");
        assertEquals(1, count("lineextender"));
        assertEquals(1, (int) call(Prefs::getTotalLineExtender));
        assertEquals(4 * GameScreen.h, hintLength(), 1);
        // a second press spends nothing while the line is long
        tap("lineextender");
        assertEquals(1, count("lineextender"));

        // A shot between the checks shows that the long line lasts past the turn it was bought in.
        shoot(1, 4);
        assertEquals(4 * GameScreen.h, hintLength(), 1);
        // the next level starts with the normal line
        open(0);
        assertEquals(0.6f * GameScreen.h, hintLength(), 1);
        // The stored total stays at 1 after leaving, because only the first press spent anything.
        assertEquals(1, (int) call(Prefs::getTotalLineExtender));
    }

    /** Aims at 60 degrees, reads how far the hint line reaches and lets go in the bottom strip. */
    private static float hintLength() {
        // hintLength measures from the slot to the line's first point while aiming at 60 degrees.
        // It then releases in the bottom strip, which resets the aim without firing, so measuring
        // costs no move.
        Vector2 slot = slot();
        aim(along(60, 6));
        float length = call(() -> slot.dst(HintLine.firstPointX, HintLine.firstPointY));
        // Half the bottom margin lies inside the strip below the board, and screen converts that
        // point for the input.
        Vector2 strip = screen(new Vector2(slot.x, GameScreen.bottomMargin / 2));
        drag(strip);
        release(strip);
        return length;
    }

    /** The count shown beside a power button of the bottom bar. */
    private static int count(String power) {
        // The label chosen is the one whose lower-left corner lies closest to the button's centre,
        // both points in stage coordinates.
        Image button = image(power);
        return call(() -> {
            Vector2 centre = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
            LabelBuilder nearest = null;
            for (LabelBuilder label : inside(UI.uiGroup, LabelBuilder.class))
                if (nearest == null || label.localToStageCoordinates(new Vector2()).dst(centre)
                        < nearest.localToStageCoordinates(new Vector2()).dst(centre))
                    nearest = label;
            // A nearest label whose text is not a number makes Integer.valueOf throw, and an empty
            // uiGroup leaves nearest null.
            return Integer.valueOf(nearest.getText().toString());
        });
    }
}
