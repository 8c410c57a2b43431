package com.ng.bubble;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.torderio.farmbubblemania.DesktopLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Starts the game once per JVM through the desktop start and plays it as a player: touches and
 * keys go to the game's input processor on the render thread, at the screen position of an actor.
 */
public class Player {

    /** The thread the game runs on; it ends when the application ends. */
    public static Thread thread;

    /** Starts the game (once) and waits for the home screen. */
    public static void start() {
        // Main.game stays set once started, so later test classes in this JVM reuse the running
        // game.
        if (Main.game == null) {
            thread = new Thread(() -> DesktopLauncher.main(new String[0]), "game");
            // Daemon, so the JVM can exit when the tests end while the game loop still runs.
            thread.setDaemon(true);
            thread.start();
        }
        // Allows 60 s for a first launch. A game that is already running must be on the home
        // screen, or this fails.
        waitUntil(() -> Main.game != null && Main.game.getScreen() == Main.homeScreen, 60);
        // Lets the home screen run a few frames before any input is sent.
        frames(5);
    }

    /** Puts back a new player's settings: sound and music on, three of each power bubble. */
    public static void newPlayerPrefs() {
        run(() -> {
            Prefs.setSound(true);
            Prefs.setMusic(true);
            Prefs.setRainbowBubble(3);
            Prefs.setStoneBubble(3);
            Prefs.setFireBubble(3);
            Prefs.setLineExtender(3);
        });
    }

    /** Runs the call on the render thread and returns its result. */
    public static <T> T call(Callable<T> callable) {
        // Results cross threads through atomics and the latch, which also makes the render
        // thread's writes visible here.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            try {
                result.set(callable.call());
            } catch (Throwable t) {
                error.set(t);
            } finally {
                done.countDown();
            }
        });
        try {
            // Fails instead of blocking forever if the render loop stalls or has ended.
            assertTrue("render thread did not answer", done.await(30, java.util.concurrent.TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // The render-thread failure becomes the cause. A null result is allowed.
        if (error.get() != null) throw new RuntimeException(error.get());
        return result.get();
    }

    public static void run(Runnable runnable) {
        call(() -> {
            runnable.run();
            return null;
        });
    }

    /** Lets n frames pass. */
    public static void frames(int n) {
        // Posted runnables run once per frame, so n sequential empty calls span n frames.
        for (int i = 0; i < n; i++) run(() -> { });
    }

    /** Waits, frame by frame, until the condition (read on the render thread) holds. */
    public static void waitUntil(BooleanSupplier condition, float seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            // Before startup finishes there is no application or game to post to, so polling just
            // sleeps.
            if (Gdx.app != null && Main.game != null && call(condition::getAsBoolean)) return;
            try {
                // A short sleep between polls keeps the render thread from being flooded with
                // runnables.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("condition not met within " + seconds + " s");
    }

    public static void waitScreen(Object screen) {
        // Allows 10 s for the switch, then three frames for the new screen to draw.
        waitUntil(() -> Main.game.getScreen() == screen, 10);
        frames(3);
    }

    /** The stage that receives the input. */
    public static Stage stage() {
        return call(Player::inputStage);
    }

    private static Stage inputStage() {
        InputProcessor processor = Gdx.input.getInputProcessor();
        // Inside a multiplexer the first Stage wins. Otherwise the processor itself must be a
        // Stage, or the cast fails.
        if (processor instanceof InputMultiplexer)
            for (InputProcessor p : ((InputMultiplexer) processor).getProcessors())
                if (p instanceof Stage) return (Stage) p;
        return (Stage) processor;
    }

    /** The last shown image on the input stage whose atlas region has the name. */
    public static Image image(String region) {
        return call(() -> {
            Image image = find(inputStage().getRoot(), region);
            if (image == null) throw new AssertionError("no image " + region);
            return image;
        });
    }

    /** Every actor of the class on the input stage, in drawing order. */
    public static <T extends Actor> List<T> actors(Class<T> type) {
        return call(() -> {
            List<T> list = new ArrayList<>();
            collect(inputStage().getRoot(), type, list);
            return list;
        });
    }

    private static <T extends Actor> void collect(Group group, Class<T> type, List<T> list) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) list.add(type.cast(actor));
            if (actor instanceof Group) collect((Group) actor, type, list);
        }
    }

    public static boolean hasImage(String region) {
        return call(() -> find(inputStage().getRoot(), region) != null);
    }

    /**
     * Keeps scanning after a match, so the last match in drawing order wins. Hidden images are
     * skipped, but children of hidden groups are still searched.
     */
    private static Image find(Group group, String region) {
        Image found = null;
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Group) {
                Image inner = find((Group) actor, region);
                if (inner != null) found = inner;
            } else if (actor instanceof Image && actor.isVisible() && regionName((Image) actor) != null
                    && regionName((Image) actor).equals(region)) {
                found = (Image) actor;
            }
        }
        return found;
    }

    public static String regionName(Image image) {
        // Only images drawn from an atlas region have a name. All others give null and never
        // match.
        if (image.getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) image.getDrawable()).getRegion() instanceof TextureAtlas.AtlasRegion)
            return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name;
        return null;
    }

    /** The screen position of the actor's centre. */
    public static Vector2 screenPoint(Actor actor) {
        return call(() -> {
            // Converts the centre from the actor's own space through its parents to the stage,
            // then to screen pixels, where y grows downward.
            Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            return actor.getStage().stageToScreenCoordinates(point);
        });
    }

    /** The screen position of a point of the stage. */
    public static Vector2 screenPoint(Stage stage, float x, float y) {
        return call(() -> stage.stageToScreenCoordinates(new Vector2(x, y)));
    }

    public static void press(Vector2 screen) {
        // Goes straight to the processor, not through the input queue. Coordinates are truncated
        // to int; pointer 0, button 0 is the left button.
        run(() -> Gdx.input.getInputProcessor().touchDown((int) screen.x, (int) screen.y, 0, 0));
    }

    public static void drag(Vector2 screen) {
        run(() -> Gdx.input.getInputProcessor().touchDragged((int) screen.x, (int) screen.y, 0));
    }

    public static void release(Vector2 screen) {
        run(() -> Gdx.input.getInputProcessor().touchUp((int) screen.x, (int) screen.y, 0, 0));
    }

    public static void tap(Vector2 screen) {
        press(screen);
        // A frame between press and release makes the game see them on separate frames, as with a
        // real touch.
        frames(1);
        release(screen);
        frames(1);
    }

    public static void tap(Actor actor) {
        tap(screenPoint(actor));
    }

    public static void tap(String region) {
        tap(image(region));
    }

    public static void key(int keycode) {
        run(() -> Gdx.input.getInputProcessor().keyDown(keycode));
        // Down and up run as separate calls, so they land on separate frames.
        run(() -> Gdx.input.getInputProcessor().keyUp(keycode));
        frames(1);
    }
}
