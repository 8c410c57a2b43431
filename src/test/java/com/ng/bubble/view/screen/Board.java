package com.ng.bubble.view.screen;

import static com.ng.bubble.Player.*;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ng.bubble.Assets;
import com.ng.bubble.Main;
import com.ng.bubble.Prefs;
import com.ng.bubble.model.Launcher;
import com.ng.bubble.model.LevelData;
import com.ng.bubble.model.LevelPad;
import com.ng.bubble.model.UI;
import com.ng.bubble.model.widget.Cube;
import com.ng.bubble.model.widget.PrimeEntity;
import com.ng.bubble.view.dialog.Dialog;
import com.ng.bubble.view.dialog.LevelDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Plays the board of the game screen as a player does: opens a level of the shipped data, aims at
 * a cell by pressing, dragging and releasing above the bottom strip, and waits for the board to
 * settle.
 */
final class Board {

    private Board() {
    }

    /** Home, ENTER, the first island: the level pages of island 0, with the stored level set. */
    static void openLevelPages(int storedLevel) {
        run(() -> {
            Prefs.setLevel(storedLevel);
            // Switching to the home screen first makes the walk start from the same place,
            // whatever the previous test left.
            Main.game.setScreen(Main.homeScreen);
        });
        waitScreen(Main.homeScreen);
        key(Input.Keys.ENTER);
        waitScreen(Main.modeScreen);
        // The island images are named by index; "0" is the first island.
        tap(actors(Image.class).stream().filter(image -> "0".equals(image.getName())).findFirst().get());
        waitScreen(Main.levelScreen);
    }

    /** Taps the first pad of the level pages and the play button of its level dialog. */
    static void playFirstPad() {
        tap(actors(LevelPad.class).get(0).image);
        waitUntil(() -> Dialog.hasDialog, 10);
        LevelDialog dialog = actors(LevelDialog.class).get(0);
        waitUntil(() -> !dialog.hasActions(), 10);
        tap("play");
        waitScreen(Main.gameScreen);
        ready();
    }

    /** Opens the level as the level dialog's play button does and waits for the first shot. */
    static void open(int level) {
        run(() -> {
            // Set before openGamePlay, matching what the level dialog's play button leaves in
            // GameScreen.levelData.
            GameScreen.levelData = LevelData.getLevelData(level);
            Main.levelScreen.openGamePlay(level);
        });
        ready();
    }

    /** Waits until touch is back, the queue is full and nothing on the board moves any more. */
    static void ready() {
        waitUntil(Board::settled, 20);
    }

    /** Watches every frame until the board has settled. */
    static void watch(Runnable everyFrame) {
        long end = System.currentTimeMillis() + 20000;
        // The callback and the check run in the same frame, so the callback sees every frame until
        // the board settles or 20 s pass. The loop has no body.
        while (!call(() -> {
            everyFrame.run();
            return settled();
        }) && System.currentTimeMillis() < end)
            ;
        // The loop itself doesn't fail on timeout; ready does, if the board still hasn't settled.
        ready();
    }

    /** Read on the render thread: touch is back, the queue is full and nothing on the board moves. */
    static boolean settled() {
        // Any of these means a shot is in flight or touch is off. hitList is null before the game
        // screen is built, and size 2 is the full queue.
        if (Main.game.getScreen() != Main.gameScreen || Launcher.hitList == null || GameScreen.isThrow
                || Launcher.hitList.size != 2 || !GameScreen.isTouchable() || GameScreen.matrixGroup.hasActions())
            return false;
        // A moving bubble anywhere in the object group or the queue means the board is not yet
        // settled.
        for (Actor actor : PrimeEntity.objectGroup.getChildren())
            if (actor.hasActions())
                return false;
        for (PrimeEntity entity : Launcher.hitList)
            if (entity.hasActions())
                return false;
        return true;
    }

    /** The stage point of a cell's centre. */
    static Vector2 cell(int row, int column) {
        return call(() -> {
            Cube cube = Cube.getCube(row, column);
            // The cell's centre, carried through the cube's parents into stage coordinates.
            return cube.localToStageCoordinates(new Vector2(cube.getWidth() / 2, cube.getHeight() / 2));
        });
    }

    /** The stage point of the firing slot. */
    static Vector2 slot() {
        // Copied, so later changes to the slot's vector leave the returned point as it is.
        return call(() -> new Vector2(Launcher.circularPosition.get(0)));
    }

    /** The stage point a cell length away from the firing slot at the angle (degrees). */
    static Vector2 along(float degrees, float cells) {
        Vector2 slot = slot();
        float length = cells * Main.cellSide;
        // Example: 90 degrees and 2 cells gives a point two cell sides straight above the slot.
        return new Vector2(slot.x + length * MathUtils.cosDeg(degrees), slot.y + length * MathUtils.sinDeg(degrees));
    }

    /** Presses on the line from the firing slot to the point and drags to the point itself. */
    static void aim(Vector2 point) {
        Vector2 slot = slot();
        // The press lands 80% of the way from the slot to the point on the same line, so the aim
        // direction is the same before the drag.
        press(screen(slot.cpy().lerp(point, 0.8f)));
        drag(screen(point));
    }

    /** Aims at the point and releases there. */
    static void fire(Vector2 point) {
        aim(point);
        // Releases where the drag ended, so the aim doesn't shift on release.
        release(screen(point));
    }

    /** Fires at a cell's centre and waits for the board to settle. */
    static void shoot(int row, int column) {
        fire(cell(row, column));
        ready();
    }

    static Vector2 screen(Vector2 point) {
        return screenPoint(GameScreen.stage, point.x, point.y);
    }

    /** The bubble on the cell, or null when the cell is empty or its row is gone. */
    static PrimeEntity at(int row, int column) {
        // The row is checked first, so getCube is only asked for rows still on the board.
        return call(() -> row < Cube.getBoardRow() && Cube.hasObject(Cube.getCube(row, column)) ? Cube.getCube(row, column).getObject() : null);
    }

    /** Read on the render thread: every actor of the class in the group and its groups. */
    static <T extends Actor> List<T> inside(Group group, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Goes depth first, with each actor before its children. Must run on the render thread,
        // since group children are read directly.
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor))
                found.add(type.cast(actor));
            if (actor instanceof Group)
                found.addAll(inside((Group) actor, type));
        }
        return found;
    }

    /** Asserts that two stage points lie within a pixel of each other. */
    static void near(Vector2 expected, Vector2 actual) {
        // Allows 1 on each axis, since positions pass through float transforms.
        assertTrue(expected + " expected, was " + actual, expected.epsilonEquals(actual, 1));
    }

    /** The moves the HUD shows. */
    static int moves() {
        // Throws NumberFormatException if the label shows anything but a whole number.
        return call(() -> Integer.valueOf(UI.moveLabel.getText().toString()));
    }

    /** Puts a sound that counts its plays in the place of a loaded effect, e.g. "bubbleswap.ogg". */
    static AtomicInteger plays(String sound) {
        AtomicInteger plays = new AtomicInteger();
        call(() -> {
            AssetManager manager = Assets.getSoundManager();
            // The real effect is unloaded so its name is free for the counting sound.
            manager.unload("sound/" + sound);
            // addAsset is protected in this libGDX version
            Method addAsset = AssetManager.class.getDeclaredMethod("addAsset", String.class, Class.class, Object.class);
            // Lets the test call the protected method from outside the AssetManager package.
            addAsset.setAccessible(true);
            // Registered under the same path, so the game's lookups get the counter from now on.
            return addAsset.invoke(manager, "sound/" + sound, Sound.class, new CountingSound(plays));
        });
        return plays;
    }

    /**
     * Every play and loop adds one and returns the new count as the sound id. Stopping, pausing
     * and the setters do nothing.
     */
    private static final class CountingSound implements Sound {
        private final AtomicInteger plays;

        CountingSound(AtomicInteger plays) {
            this.plays = plays;
        }

        @Override
        public long play() {
            return plays.incrementAndGet();
        }

        @Override
        public long play(float volume) {
            return plays.incrementAndGet();
        }

        @Override
        public long play(float volume, float pitch, float pan) {
            return plays.incrementAndGet();
        }

        @Override
        public long loop() {
            return plays.incrementAndGet();
        }

        @Override
        public long loop(float volume) {
            return plays.incrementAndGet();
        }

        @Override
        public long loop(float volume, float pitch, float pan) {
            return plays.incrementAndGet();
        }

        @Override
        public void stop() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }

        @Override
        public void dispose() {
        }

        @Override
        public void stop(long soundId) {
        }

        @Override
        public void pause(long soundId) {
        }

        @Override
        public void resume(long soundId) {
        }

        @Override
        public void setLooping(long soundId, boolean looping) {
        }

        @Override
        public void setPitch(long soundId, float pitch) {
        }

        @Override
        public void setVolume(long soundId, float volume) {
        }

        @Override
        public void setPan(long soundId, float pan, float volume) {
        }
    }
}
