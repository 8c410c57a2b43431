package com.ng.bubble.view.screen.level;

import static com.ng.bubble.Player.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ng.bubble.Main;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The two level-map screens Main builds: no path opens them, so the test sets them as the screen. */
public class LevelMapScreensTest {

    @BeforeClass
    public static void startGame() {
        start();
    }

    @Before
    public void home() {
        run(() -> Main.game.setScreen(Main.homeScreen));
        waitScreen(Main.homeScreen);
    }

    @Test
    public void levelMapShowsItsMapAndPadsAndATappedPadOpensTheLevelPages() {
        show(Main.levelMapScreen);
        Stage stage = Main.levelMapScreen.stage3D;
        // The map appears as four images.
        assertEquals(4, count(stage, "levelbg/world_map"));
        // one pad per rectangle of the map's object layer "level"
        assertEquals(6, count(stage, "levelbg/btn.png"));
        // The texture is kept so that its GL handle can be checked after leaving. A disposed
        // texture's handle is 0.
        Texture map = firstTexture(stage);
        tapAPadOnScreen(stage);
        waitScreen(Main.levelScreen);
        // leaving frees what show() built, so showing again leaks none of it
        assertEquals(0, (int) call(map::getTextureObjectHandle));
    }

    @Test
    public void gameMapShowsItsMapAndPadsAndATappedPadOpensTheLevelPages() throws Exception {
        // gameMapScreen is private in Main, so it is read by reflection. get(null) works because
        // the field is static.
        Field field = Main.class.getDeclaredField("gameMapScreen");
        field.setAccessible(true);
        GameScreen screen = (GameScreen) field.get(null);
        show(screen);
        Stage stage = screen.stage3D;
        assertEquals(4, count(stage, "levelbg/world_map"));
        assertEquals(7, count(stage, "levelbg/world.png"));
        Texture map = firstTexture(stage);
        tapAPadOnScreen(stage);
        waitScreen(Main.levelScreen);
        assertEquals(0, (int) call(map::getTextureObjectHandle));
    }

    private static void show(Screen screen) {
        run(() -> Main.game.setScreen(screen));
        waitScreen(screen);
    }

    /** The images on the stage whose texture was loaded from a file whose path starts so. */
    private static long count(Stage stage, String file) {
        // Only the stage's direct children count, and only visible ones. Images inside groups are
        // missed.
        return call(() -> Arrays.stream(stage.getActors().toArray(Actor.class))
                .filter(actor -> actor instanceof Image && actor.isVisible()
                        && ((Image) actor).getDrawable() instanceof TextureRegionDrawable)
                .map(actor -> ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture())
                .filter(texture -> texture.getTextureData() instanceof FileTextureData
                        && ((FileTextureData) texture.getTextureData()).getFileHandle().path().startsWith(file))
                .count());
    }

    private static Texture firstTexture(Stage stage) {
        // This throws if the first actor is not an Image with a region drawable.
        return call(() -> ((TextureRegionDrawable) ((Image) stage.getActors().first()).getDrawable()).getRegion().getTexture());
    }

    /**
     * Touches the window where the tilted camera shows the centre of the first pad that is inside
     * the window, all in one frame (the camera may move between frames).
     */
    private static void tapAPadOnScreen(Stage stage) {
        assertTrue("no pad on screen", call(() -> {
            for (Actor pad : stage.getActors()) {
                if (!"PAD".equals(pad.getName())) continue;
                Vector3 point = new Vector3(pad.getX() + pad.getWidth() / 2, pad.getY() + pad.getHeight() / 2, 0);
                // project maps into the whole window and gives y counted from the bottom.
                stage.getCamera().project(point, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
                // Touch input counts y from the top: with a height of 800, projected y 100 becomes
                // 699.
                int x = (int) point.x, y = Gdx.graphics.getHeight() - 1 - (int) point.y;
                // Pads the camera puts outside the window are skipped.
                if (x < 0 || y < 0 || x >= Gdx.graphics.getWidth() || y >= Gdx.graphics.getHeight()) continue;
                // Down and up in the same frame make one tap.
                Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
                Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
                return true;
            }
            return false;
        }));
    }
}
