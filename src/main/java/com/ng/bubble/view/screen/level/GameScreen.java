/*
 * Shows a scrolling map on a tilted 3D stage. show() lays background images and pad images on the
 * stage's z = 0 plane, and render() draws the stage, advances its actions and lifts the camera
 * each frame, adding rows of tiles ahead of it. Input goes through a multiplexer, the stage first
 * and then this screen. touchDown projects a touch onto the map plane, and a touched pad pulses
 * and then switches to the level screen, while touchDragged moves the camera up or down. render
 * and the touch handlers share the camera, lastRowY and lastTouchY, and show() must run first
 * because it creates the stage and camera.
 */
package com.ng.bubble.view.screen.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.ng.bubble.Main;
import com.ng.bubble.view.screen.AbstractScreen;
import com.ng.gdxutils.model.ImageBuilder;
import com.ng.gdxutils.model.Position;
import com.ng.gdxutils.model.Size;
import com.ng.gdxutils.model.TextureManager;
import com.ng.gdxutils.services.OrientationServices;

public class GameScreen extends AbstractScreen implements InputProcessor {
    /**
     * Gets camera through viewPort, so moving camera scrolls everything this stage draws.
     */
    Stage3D stage3D;
    PerspectiveCamera camera;
    ScalingViewport viewPort;
    CameraController cameraInputController;
    Group scrollPaneGroup;
    Group bgGroup;
    Stage stage;
    Image pad;
    /**
     * Only update() reads or changes this; starting at -1 keeps its countdown idle, since it only
     * counts while above zero.
     */
    float codeChangedTimer = -1;
    /**
     * Screen y of the previous touch or drag event, in pixels with y growing downward.
     */
    float lastTouchY;
    /**
     * Reused by touchDown on every touch, so no vector is allocated per event.
     */
    Vector2 vector2 = new Vector2();
    /**
     * Stage y of the newest row of tiles; render compares the camera's y against it.
     */
    float lastRowY;

    public GameScreen(Main game) {
        super(game);
    }

    @Override
    public void show() {
        super.show();
        Texture texture;
        TextureRegion[] textureRegion = {
                new TextureRegion(new Texture("levelbg/world_map1.jpg")), new TextureRegion(new Texture("levelbg/world_map2.jpg")), new TextureRegion(new Texture("levelbg/world_map3.jpg")
        )
        };
        scrollPaneGroup = new Group();
        scrollPaneGroup.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 3);
        for (int i = 0; i < 3; i++) {
            // Each region is one screen in size and centred at half the width and at h/2 + h*i, so
            // on an 800-tall screen the centres sit at 400, 1200 and 2000 and the three images
            // stack without gaps.
            ImageBuilder.makeImage(scrollPaneGroup, textureRegion[i], Size.makeSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), Position.makePosition(Gdx.graphics.getWidth() / 2 + 0, Gdx.graphics.getHeight() / 2 + Gdx.graphics.getHeight() * i));
        }
        ScrollPane scrollPane = new ScrollPane(scrollPaneGroup);
        scrollPane.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        scrollPane.setPosition(0, Gdx.graphics.getHeight() * 2);
        float VIEWPORT_WIDTH = Gdx.graphics.getWidth(), VIEWPORT_HEIGHT_3D = Gdx.graphics.getHeight();

        // tilted perspective camera looking over the map
        camera = new PerspectiveCamera(90, VIEWPORT_WIDTH, VIEWPORT_HEIGHT_3D);
        // The camera starts centred across the map, low at a tenth of the screen height and raised
        // off the plane by three tenths. Turning it 30 degrees about the x axis tilts its view
        // from straight down the -z axis toward +y, up the map.
        camera.position.set(VIEWPORT_WIDTH / 2, VIEWPORT_HEIGHT_3D * .1f, VIEWPORT_HEIGHT_3D * .3f);
        camera.near = 0.1f;
        camera.far = 1000f;
        camera.rotate(30f, 1, 0, 0);
        // Stretch scaling maps the whole screen onto the world size with no letterboxing, so world
        // and screen sizes match.
        viewPort = new ScalingViewport(Scaling.stretch, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), camera);
        stage3D = new Stage3D();
        stage3D.setViewport(viewPort);
        bgGroup = new Group();
        texture = new Texture("levelbg/world_map1.jpg");
        Image image1 = new Image(texture);
        // Each background is 1.6 screens wide and starts 0.3 screens left of zero, so it overhangs
        // both sides equally. With a 1000-wide screen it runs from -300 to 1300 and fills the
        // wider band the tilted camera sees farther away.
        image1.setSize(stage3D.getWidth() * 1.6f, stage3D.getHeight());
        image1.setPosition(-stage3D.getWidth() * .3f, 0);

        Texture texture2 = new Texture("levelbg/world_map2.jpg");
        Image image2 = new Image(texture2);
        image2.setSize(stage3D.getWidth() * 1.6f, stage3D.getHeight());
        image2.setPosition(-stage3D.getWidth() * .3f, stage3D.getHeight());

        Texture texture3 = new Texture("levelbg/world_map3.jpg");
        Image image3 = new Image(texture3);
        image3.setSize(stage3D.getWidth() * 1.6f, stage3D.getHeight());
        // The four backgrounds sit one stage height apart and together cover y from 0 to four
        // heights.
        image3.setPosition(-stage3D.getWidth() * .3f, 2 * stage3D.getHeight());

        Texture texture4 = new Texture("levelbg/world_map4.jpg");
        Image image4 = new Image(texture4);
        image4.setSize(stage3D.getWidth() * 1.6f, stage3D.getHeight());
        image4.setPosition(-stage3D.getWidth() * .3f, 3 * stage3D.getHeight());

        stage3D.addActor(image1);
        stage3D.addActor(image2);
        stage3D.addActor(image3);
        stage3D.addActor(image4);
        // The first tile row goes one screen height up, above the camera's starting height of a
        // tenth of the screen.
        lastRowY=Gdx.graphics.getHeight();

        // This call and the one further down are both replaced by the multiplexer set at the end
        // of show().
        Gdx.input.setInputProcessor(stage3D);
        Texture texture5 = new Texture("levelbg/world.png");

        // All seven pads share texture5 and the name PAD, which is what touchDown checks.
        // setPosition places their lower-left corners, zigzagging from 10% to 65% of the first
        // screen's height.
        pad = new Image(texture5);
        pad.setName("PAD");
        pad.setSize(VIEWPORT_WIDTH * 0.1f, VIEWPORT_WIDTH * 0.1f);
        pad.setOrigin(pad.getWidth() / 2, pad.getHeight() / 2);
        pad.setPosition((VIEWPORT_WIDTH * 0.3f) , (VIEWPORT_HEIGHT_3D * 0.1f) );
        stage3D.addActor(pad);

        Image pad2 = new Image(texture5);
        pad2.setName("PAD");
        pad2.setSize(VIEWPORT_WIDTH * 0.1f, VIEWPORT_WIDTH * 0.1f);
        pad2.setOrigin(pad2.getWidth() / 2, pad2.getHeight() / 2);
        pad2.setPosition((VIEWPORT_WIDTH * 0.5f) , (VIEWPORT_HEIGHT_3D * 0.2f) );
        stage3D.addActor(pad2);
        Image pad3 = new Image(texture5);
        pad3.setName("PAD");
        pad3.setSize(VIEWPORT_WIDTH * 0.1f, VIEWPORT_WIDTH * 0.1f);
        pad3.setOrigin(pad3.getWidth() / 2, pad3.getHeight() / 2);
        pad3.setPosition((VIEWPORT_WIDTH * 0.7f) , (VIEWPORT_HEIGHT_3D * 0.3f) );
        stage3D.addActor(pad3);

        Image pad4 = new Image(texture5);
        pad4.setName("PAD");
        pad4.setSize(VIEWPORT_WIDTH * 0.1f, VIEWPORT_WIDTH * 0.1f);
        pad4.setOrigin(pad4.getWidth() / 2, pad4.getHeight() / 2);
        pad4.setPosition((VIEWPORT_WIDTH * 0.65f) , (VIEWPORT_HEIGHT_3D * 0.4f) );
        stage3D.addActor(pad4);

        Image pad5 = new Image(texture5);
        pad5.setName("PAD");
        pad5.setSize(VIEWPORT_WIDTH * 0.1f, VIEWPORT_WIDTH * 0.1f);
        pad5.setOrigin(pad5.getWidth() / 2, pad5.getHeight() / 2);
        pad5.setPosition((VIEWPORT_WIDTH * 0.5f) , (VIEWPORT_HEIGHT_3D * 0.5f) );
        stage3D.addActor(pad5);

        Image pad6 = new Image(texture5);
        pad6.setName("PAD");
        pad6.setSize(VIEWPORT_WIDTH * 0.1f, VIEWPORT_WIDTH * 0.1f);
        pad6.setOrigin(pad6.getWidth() / 2, pad6.getHeight() / 2);
        pad6.setPosition((VIEWPORT_WIDTH * 0.4f) , (VIEWPORT_HEIGHT_3D * 0.6f) );
        stage3D.addActor(pad6);

        Image pad7 = new Image(texture5);
        pad7.setName("PAD");
        pad7.setSize(VIEWPORT_WIDTH * 0.1f, VIEWPORT_WIDTH * 0.1f);
        pad7.setOrigin(pad7.getWidth() / 2, pad7.getHeight() / 2);
        pad7.setPosition((VIEWPORT_WIDTH * 0.2f) , (VIEWPORT_HEIGHT_3D * 0.65f) );
        stage3D.addActor(pad7);
        createTile(lastRowY);
        Gdx.input.setInputProcessor(this);
        // The stage gets each event first, and this screen gets it only when the stage leaves it
        // unhandled.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage3D);
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // Drawing comes before act, so each frame shows the actors as the previous act left them.
        stage3D.draw();
        stage3D.act();
        // scroll the camera upward and add a new row of tiles once it passes the last row
        camera.position.set(camera.position.x,camera.position.y+0.5f,camera.position.z);
        // The camera climbs 0.5 units every frame. Once it passes lastRowY, lastRowY moves up one
        // screen height and a new row is built there, so rows are always added one screen ahead of
        // the camera. lastRowY starts at the screen height, which matches the row built in show.
        if(camera.position.y>lastRowY){
            lastRowY+=Gdx.graphics.getHeight();
            createTile(lastRowY);

        }

    }

    @Override
    public void hide() {
        super.hide();
        // show() builds the map anew, so the textures of its images and the stage are freed here.
        disposeTextures(stage3D.getActors());
        // scrollPaneGroup holds the three images built from textureRegion.
        disposeTextures(scrollPaneGroup.getChildren());
        stage3D.dispose();
    }

    /** Frees the textures that show() made for these images. */
    static void disposeTextures(Array<Actor> images) {
        // Every actor passed in must be an Image whose drawable is a TextureRegionDrawable, or the
        // casts throw ClassCastException.
        for (Actor actor : images)
            ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture().dispose();
    }

    /**
     * Builds one row of three blue squares, each a tenth of the screen width, centred at a
     * quarter, a half and three quarters of the width, with their bottom edge at height. With a
     * 1000-wide screen each square is 100 across and their left edges are at 450, 200 and 700.
     * They are named PAD, so touching one also switches screens.
     */
    private void createTile(float height) {
        System.out.println("TILE crated");
        float VIEWPORT_WIDTH=Gdx.graphics.getWidth();
        Image pad1 = new Image(TextureManager.getPixmapTexture(Color.BLUE));
        pad1.setName("PAD");
        pad1.setSize(VIEWPORT_WIDTH * 0.1f, VIEWPORT_WIDTH * 0.1f);
        pad1.setOrigin(pad1.getWidth() / 2, pad1.getHeight() / 2);
        pad1.setPosition((VIEWPORT_WIDTH * 0.5f)-pad1.getWidth()/2 , (height) );
        stage3D.addActor(pad1);
        Image pad2 = new Image(TextureManager.getPixmapTexture(Color.BLUE));
        pad2.setName("PAD");
        pad2.setSize(VIEWPORT_WIDTH * 0.1f, VIEWPORT_WIDTH * 0.1f);
        pad2.setOrigin(pad2.getWidth() / 2, pad2.getHeight() / 2);
        pad2.setPosition((VIEWPORT_WIDTH * 0.25f )-pad2.getWidth()/2, (height) );
        stage3D.addActor(pad2);
        Image pad3 = new Image(TextureManager.getPixmapTexture(Color.BLUE));
        pad3.setName("PAD");
        pad3.setSize(VIEWPORT_WIDTH * 0.1f, VIEWPORT_WIDTH * 0.1f);
        pad3.setOrigin(pad3.getWidth() / 2, pad3.getHeight() / 2);
        pad3.setPosition((VIEWPORT_WIDTH * 0.75f)-pad3.getWidth()/2 , (height) );
        stage3D.addActor(pad3);

    }

    private void update() {
        if (codeChangedTimer > 0) {
            // While positive, the timer is counted down by the last frame's duration.
            codeChangedTimer -= Gdx.graphics.getDeltaTime();
            if (codeChangedTimer <= 0) {

            }
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // Stores the raw touch, then screenToStageCoordinates overwrites it in place with the
        // matching point on the map plane.
        vector2.set(screenX, screenY);
        screenToStageCoordinates(vector2);
        System.out.println("Stage COrd"+vector2.x+"AND"+vector2.y+"CAMERA POS"+camera.position.y);
        System.out.println(pad.getX()+"PAD XAND"+pad.getY());
        // Passing true limits the test to actors that accept touches.
        Actor hit= stage3D.hit(vector2.x,vector2.y,true);
        if(hit!=null){
            if(hit.getName()!=null&&hit.getName().equals("PAD")){
                // Scales up by a quarter over 0.1 s and back over 0.1 s. Because the actions run
                // in sequence, the orientation change and the screen switch wait until both scale
                // steps finish.
                hit.addAction(Actions.sequence(
                        Actions.scaleBy(.25f, .25f, 0.1f), Actions.scaleBy(-.25f, -.25f, 0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                ((OrientationServices)(game.getServices())).setOrientation(OrientationServices.Orientation.FULL_SENSOR);
                                game.setScreen(Main.levelScreen);
                            }
                        })));
            }
            System.out.println("NAME IS"+hit.getName());
            System.out.println("PAD Touched");
        }else
            System.out.println("PAD NULL");
        // This is recorded for every touch, hit or not, because touchDragged needs it as its first
        // reference point.
        lastTouchY = screenY;
        // Returning false reports the touch as unhandled.
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // Each drag event measures from the previous one, so the camera moves a tenth of the
        // distance the finger moved since then.
        float cameraY = lastTouchY - screenY;
        lastTouchY = screenY;
        // For a drag from screen y 500 to 400, cameraY becomes 100 and is scaled to 10, so the
        // camera's y drops by 10. Dragging the finger up moves the camera down, and dragging it
        // down moves the camera up.
        cameraY *= 0.1f;
        cameraY = camera.position.y - cameraY;
        // A move that would leave the open range from 0.1 to 3 screen heights is dropped, not
        // clamped, though lastTouchY has already advanced. render keeps adding 0.5 each frame
        // whatever this range says.
        if (cameraY > Gdx.graphics.getHeight() * 0.1f && cameraY < Gdx.graphics.getHeight() * 3) {
            camera.position.set(camera.position.x, cameraY, camera.position.z);
        }
        return false;
    }

    // projects a screen point onto the z = 0 plane of the 3D stage
    public Vector2 screenToStageCoordinates(Vector2 screenCoords) {
        // The ray is built for a viewport covering the whole screen, matching the stretch viewport
        // set in show().
        Ray pickRay = stage3D.getCamera().getPickRay(screenCoords.x, screenCoords.y, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Vector3 intersection = new Vector3(0, 0, 1);
        // The plane has normal +z through the origin, where all the map's actors lie, and its
        // starting value in intersection is overwritten on success.
        if (Intersector.intersectRayPlane(pickRay, new Plane(new Vector3(0,0,1), Vector3.Zero), intersection)) {
            screenCoords.x = intersection.x;
            screenCoords.y = intersection.y;
        }
        else {
            // On a miss both coordinates become Float.MAX_VALUE, far beyond every actor placed in
            // this class. The method always returns the same vector it was given.
            screenCoords.x = Float.MAX_VALUE;
            screenCoords.y = Float.MAX_VALUE;
        }
        return screenCoords;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
