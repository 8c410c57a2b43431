package com.ng.bubble.view.screen;

import static com.ng.bubble.Player.*;
import static com.ng.bubble.view.screen.Board.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.ng.bubble.Main;
import com.ng.bubble.model.HintLine;
import com.ng.bubble.model.Launcher;
import com.ng.bubble.model.widget.PrimeEntity;
import com.ng.gdxutils.actor.ParticleActor;

import org.junit.BeforeClass;
import org.junit.Test;

/** Aiming, firing, swapping and leaving the board, played on levels of the shipped data. */
public class GameScreenShotTest {

    @BeforeClass
    public static void startGame() {
        start();
    }

    @Test
    public void draggingTurnsTheLauncherBetween10And170DegreesAndShowsTheHintLine() {
        // the first level (0) from its pad and the level dialog, as a player opens it
        openLevelPages(1);
        playFirstPad();
        int moves = moves();
        Vector2 slot = slot();

        aim(along(60, 6));
        // The launcher's rotation is the aim minus 90 degrees: an aim of 60 gives -30 and an aim
        // of 120 gives 30.
        assertEquals(-30, call(Launcher.launcher::getRotation), 0.5f);
        // the aiming particle line takes the aim's angle at the press and again at the drag
        assertEquals(60, call(() -> inside(GameScreen.bgGroup, ParticleActor.class).get(0).getRotation()), 0.5f);
        Vector2 end = hintEnd();
        // The hint line reaches 0.6 of the screen height from the slot and runs along the aim.
        assertEquals(0.6f * GameScreen.h, end.dst(slot), 1);
        assertEquals(60, MathUtils.atan2(end.y - slot.y, end.x - slot.x) * MathUtils.radiansToDegrees, 0.5f);

        // below 10 degrees the launcher turns back, the hint line goes and a release fires nothing
        drag(screen(along(5, 4)));
        waitUntil(() -> !Launcher.launcher.hasActions(), 10);
        assertEquals(0, call(Launcher.launcher::getRotation), 0.01f);
        // With the aim cancelled, the hint line shrinks back to the slot.
        near(slot, hintEnd());
        release(screen(along(5, 4)));
        frames(5);
        // isThrow stays false and the move count is unchanged: nothing was fired.
        assertFalse(call(() -> GameScreen.isThrow));
        assertEquals(moves, moves());
    }

    @Test
    public void aFiredBubbleBouncesOffTheWallAndSticksToTheNearestFreeCell() {
        open(16);
        int moves = moves();
        PrimeEntity shot = call(() -> Launcher.hitList.get(0));
        assertNull(at(9, 7));

        // 44.5 rather than 45 degrees keeps the flight off an exact cell edge, so it always ends
        // on the same cell.
        fire(along(44.5f, 6));
        ready();
        // the right wall mirrored the flight, which ended on the free cell beside the bubble it met
        assertEquals(180 - 44.5f, call(() -> Launcher.angleProjection), 0.5f);
        assertSame(shot, at(9, 7));
        // The shot snaps to the centre of its cell, not to where it touched.
        near(cell(9, 7), call(() -> shot.localToStageCoordinates(new Vector2(shot.getWidth() / 2, shot.getHeight() / 2))));
        assertEquals(moves - 1, moves());
    }

    @Test
    public void touchingTheBottomStripResetsTheAim() {
        open(0);
        int moves = moves();
        Vector2 slot = slot();
        aim(along(120, 6));
        assertEquals(30, call(Launcher.launcher::getRotation), 0.5f);

        Vector2 strip = screen(new Vector2(slot.x, GameScreen.bottomMargin / 2));
        drag(strip);
        waitUntil(() -> !Launcher.launcher.hasActions(), 10);
        assertEquals(0, call(Launcher.launcher::getRotation), 0.01f);
        near(slot, hintEnd());
        release(strip);
        frames(5);
        assertFalse(call(() -> GameScreen.isThrow));
        assertEquals(moves, moves());
    }

    @Test
    public void aTapOnTheSwapAreaExchangesTheTwoWaitingBubbles() {
        open(16);
        PrimeEntity front = call(() -> Launcher.hitList.get(0));
        PrimeEntity next = call(() -> Launcher.hitList.get(1));

        // The swap area is Launcher.rect; its centre is turned into screen coordinates for the
        // tap.
        tap(screen(call(() -> Launcher.rect.getCenter(new Vector2()))));
        ready();
        assertSame(next, call(() -> Launcher.hitList.get(0)));
        assertSame(front, call(() -> Launcher.hitList.get(1)));
        near(slot(), call(() -> new Vector2(next.getCenterX(), next.getCenterY())));
        // The bubble that was in front moves to the second waiting position.
        near(call(() -> new Vector2(Launcher.circularPosition.get(1))), call(() -> new Vector2(front.getCenterX(), front.getCenterY())));
    }

    @Test
    public void theFirstLevelOfATargetTypeShowsItsHintPicture() {
        open(0);
        assertTrue(hasImage("hint"));
        // it scales in, stays and goes within three seconds
        long end = System.currentTimeMillis() + 10000;
        while (hasImage("hint"))
            assertTrue(System.currentTimeMillis() < end);
        // Level 16 is not the first of its target type, so it shows no hint.
        open(16);
        assertFalse(hasImage("hint"));
    }

    /** BACK takes the same way; GameScreenSoundTest leaves with it. */
    @Test
    public void escapeLeavesForTheLevelPages() {
        open(0);
        key(Input.Keys.ESCAPE);
        waitScreen(Main.levelScreen);
    }

    private static Vector2 hintEnd() {
        return call(() -> new Vector2(HintLine.firstPointX, HintLine.firstPointY));
    }
}
