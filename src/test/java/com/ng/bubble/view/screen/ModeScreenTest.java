/*
 * Checks the island map, the screen that ENTER opens from home. Before each test the game goes
 * back to home if another screen is showing, then presses ENTER. The tests cover the five islands
 * and when island 1 opens, the ESCAPE and BACK keys, and that turning the window keeps an island
 * square.
 */
package com.ng.bubble.view.screen;

import static com.ng.bubble.Player.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ng.bubble.Main;
import com.ng.bubble.Prefs;
import com.ng.gdxutils.services.OrientationServices.Orientation;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

public class ModeScreenTest {

    @BeforeClass
    public static void startGame() {
        start();
    }

    @Before
    public void openIslandMap() {
        // An earlier test may leave the level screen or another screen showing, and ENTER is only
        // known to open the map from home.
        if (call(Main.game::getScreen) != Main.homeScreen) {
            run(() -> Main.game.setScreen(Main.homeScreen));
            waitScreen(Main.homeScreen);
        }
        key(Input.Keys.ENTER);
        waitScreen(Main.modeScreen);
    }

    @Test
    public void anIslandOpensItsLevelPagesOnlyOnceTheLevelsBeforeItAreReached() {
        List<Image> islands = actors(Image.class).stream()
                .filter(image -> "island".equals(regionName(image))).collect(Collectors.toList());
        assertEquals(5, islands.size());

        // With level 60 reached, island 1 only bounces and the map stays. With level 61 reached,
        // it opens. The bound matches the sixty pads an island holds.
        run(() -> Prefs.setLevel(60));
        Image island1 = island(1);
        tap(island1);
        waitUntil(() -> island1.getScaleX() > 1, 10);
        waitUntil(() -> !island1.hasActions(), 10);
        frames(2);
        assertSame(Main.modeScreen, call(Main.game::getScreen));
        assertEquals(1f, call(island1::getScaleX), 0.001f);

        run(() -> Prefs.setLevel(61));
        tap(island(1));
        waitScreen(Main.levelScreen);
        assertEquals(1, (int) call(() -> Main.levelScreen.islandType));
        // The island opens on its first page, and islandType is the tapped island's index.
        assertEquals(0, (int) call(() -> Main.levelScreen.currentPage));
    }

    @Test
    public void backReturnsHome() {
        // ESCAPE and BACK both lead home from the map.
        key(Input.Keys.ESCAPE);
        waitScreen(Main.homeScreen);
        key(Input.Keys.ENTER);
        waitScreen(Main.modeScreen);
        key(Input.Keys.BACK);
        waitScreen(Main.homeScreen);
    }

    @Test
    public void turningTheWindowKeepsTheIslandsSquare() {
        run(() -> Main.game.setOrientation(Orientation.LANDSCAPE));
        waitUntil(() -> Gdx.graphics.getWidth() > Gdx.graphics.getHeight(), 10);
        frames(3);
        Image island = island(0);
        // Screen y grows downwards, so the local bottom-left corner has the larger screen y. The
        // island's height is low.y minus high.y, compared with its width within one pixel.
        Vector2 low = call(() -> island.localToScreenCoordinates(new Vector2(0, 0)));
        Vector2 high = call(() -> island.localToScreenCoordinates(new Vector2(island.getWidth(), island.getHeight())));
        // Portrait is restored before the assert so that a failure still leaves later tests in
        // portrait.
        run(() -> Main.game.setOrientation(Orientation.PORTRAIT));
        waitUntil(() -> Gdx.graphics.getWidth() < Gdx.graphics.getHeight(), 10);
        assertEquals(high.x - low.x, low.y - high.y, 1f);
    }

    /**
     * Islands are named by their index. get() throws NoSuchElementException when no image has that
     * name.
     */
    private static Image island(int index) {
        return actors(Image.class).stream().filter(image -> String.valueOf(index).equals(image.getName()))
                .findFirst().get();
    }
}
