/*
 * Shows a level-selection world map on a tilted perspective stage, made of stacked background
 * images and one button for each object in the tiled map's "level" layer. show() builds the
 * camera, stage, tiled map and input chain, render() draws the tile layers and then the stage, and
 * hide() frees them, so show() must run before either of the others. A tap is projected from the
 * screen onto the stage's z=0 plane to find the actor under it, and an actor named "PAD" pulses
 * and then switches screens. Vertical drags move the shared camera along the map, and escape or
 * back returns to the home screen.
 */
package com.ng.bubble.view.screen.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapRenderer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.ng.bubble.Main;
import com.ng.bubble.view.screen.AbstractScreen;
import com.ng.gdxutils.model.ImageBuilder;
import com.ng.gdxutils.model.Position;
import com.ng.gdxutils.model.Size;
import com.ng.gdxutils.services.OrientationServices;

/**
 * Implements both listener interfaces so one object gets gesture callbacks through the detector
 * built in show() and raw events through the multiplexer. Every boolean callback returns false, so
 * no event is consumed here.
 */
public class LevelScreen extends AbstractScreen implements GestureDetector.GestureListener,InputProcessor{

    Stage stage;
    public LevelScreen(Main game) {
        super(game);
    }
    /**
     * Objects of the tiled map's "level" layer. They are filled in show() and read both by the
     * loop that builds the level images and by render().
     */
    MapObjects levelObjects;
    Vector3 vector3=new Vector3();
    /**
     * One image per level object, in layer order. It is cleared in hide() so the next show() does
     * not append to the old list.
     */
    Array<Image> levelImages=new Array<Image>();
    @Override
    public void show() {
        super.show();

        TextureRegion region[]=new TextureRegion[3];
        region[0]=new TextureRegion(new Texture("levelbg/world_map1.jpg"));
        region[1]=new TextureRegion(new Texture("levelbg/world_map2.jpg"));
        region[2]=new TextureRegion(new Texture("levelbg/world_map3.jpg"));
        scrollPaneGroup=new Group();
        // The group is three screen heights tall so that it can hold the three regions stacked one
        // above another.
        scrollPaneGroup.setSize(Gdx.graphics.getWidth(),Gdx.graphics.getHeight()*3);
        for(int i=0;i<3;i++){
            // The y position grows by one screen height per index, so successive images sit one
            // screen height apart.
            ImageBuilder.makeImage(scrollPaneGroup, region[i],
                    Size.makeSize(Gdx.graphics.getWidth(),
                            Gdx.graphics.getHeight()),
                    Position.makePosition(0+Gdx.graphics.getWidth()/2,
                            Gdx.graphics.getHeight()/2+Gdx.graphics.getHeight()*i));
        }
        ScrollPane pane=new ScrollPane(scrollPaneGroup);
        pane.setSize(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
        pane.setPosition(0,Gdx.graphics.getHeight()*2);

        float vw=Gdx.graphics.getWidth();
        float vh=Gdx.graphics.getHeight();
        // The world is 1.1 times the screen in each dimension. For a 1000x2000 screen the world is
        // 1100x2200.
        camera = new PerspectiveCamera(90,1.1f*vw, 1.1f*vh);

        // x at 0.55 of the width centres the camera over the 1.1-times-wide world. Rotating the
        // default -z direction by 30 degrees about x tilts it toward +y, so the camera looks
        // forward across the map from near its bottom edge instead of straight down.
        camera.position.set(0.55f * vw, 0.1f*vh, 0.2f * vh);
        camera.near = 0.1f;
        camera.far = 1000f;
        camera.rotate(30f, 1f, 0f, 0f);

        // Stretch scaling makes the 1.1-times world fill the whole window whatever its aspect
        // ratio, which the pick ray in screenToStageCoordinates also assumes by using the full
        // window as its viewport.
        viewPort = new ScalingViewport(Scaling.stretch, Gdx.graphics.getWidth()*1.1f, Gdx.graphics.getHeight()*1.1f, camera);
        stage3D = new Stage3D();
        stage3D.setViewport(viewPort);

        bgGroup=new Group();
        // Each of the four background images is one stage in size, placed at 0, 1, 2 and 3 stage
        // heights, so together they form a map four stages tall.
        Texture textureMap = new Texture("levelbg/world_map1.jpg");
        Image mapImage = new Image(textureMap);
        mapImage.setSize(stage3D.getWidth(), stage3D.getHeight());
        mapImage.setPosition(0, 0);

        Texture textureMap2 = new Texture("levelbg/world_map2.jpg");
        Image mapImage2 = new Image(textureMap2);
        mapImage2.setSize(stage3D.getWidth(), stage3D.getHeight());
        mapImage2.setPosition(0, stage3D.getHeight());

        Texture textureMap3 = new Texture("levelbg/world_map3.jpg");
        Image mapImage3 = new Image(textureMap3);
        mapImage3.setSize(stage3D.getWidth(), stage3D.getHeight());
        mapImage3.setPosition(0, 2 * stage3D.getHeight());

        Texture textureMap4 = new Texture("levelbg/world_map4.jpg");
        Image mapImage4 = new Image(textureMap4);
        mapImage4.setSize(stage3D.getWidth(), stage3D.getHeight());
        mapImage4.setPosition(0, 3 * stage3D.getHeight());

        stage3D.addActor(mapImage);
        stage3D.addActor(mapImage2);
        stage3D.addActor(mapImage3);
        stage3D.addActor(mapImage4);

        // The map must contain a layer named "level". The get call on the next line returns null
        // for a missing layer, so getObjects would then fail.
        tiledMap=new TmxMapLoader().load("levelmap/untitled.tmx");
        tiledMapRenderer=new OrthogonalTiledMapRenderer(tiledMap);
         levelObjects=tiledMap.getLayers().get("level").getObjects();
       Gdx.input.setInputProcessor(stage3D);

        Texture texture=new Texture("levelbg/btn.png");
         pad=new Image(texture);
        pad.setName("PAD");
        // Both sides use the width factor, so each pad is square.
        pad.setSize(0.1f*vw,0.1f*vw);
        pad.setOrigin(pad.getWidth()/2,pad.getHeight()/2);
        pad.setPosition(0.3f*vw,0.1f*vh);

        Image pad2=new Image(texture);
        pad2.setName("PAD");
        pad2.setSize(0.1f*vw,0.1f*vw);
        pad2.setOrigin(pad2.getWidth()/2,pad2.getHeight()/2);
        pad2.setPosition(0.5f*vw,0.2f*vh);

        Image pad3=new Image(texture);
        pad3.setName("PAD");
        pad3.setSize(0.1f*vw,0.1f*vw);
        pad3.setOrigin(pad3.getWidth()/2,pad3.getHeight()/2);
        pad3.setPosition(0.7f*vw,0.3f*vh);

        Image pad4=new Image(texture);
        pad4.setName("PAD");
        pad4.setSize(0.1f*vw,0.1f*vw);
        pad4.setOrigin(pad4.getWidth()/2,pad4.getHeight()/2);
        pad4.setPosition(0.65f*vw,0.4f*vh);

        Image pad5=new Image(texture);
        pad5.setName("PAD");
        pad5.setSize(0.1f*vw,0.1f*vw);
        pad5.setOrigin(pad5.getWidth()/2,pad5.getHeight()/2);
        pad5.setPosition(0.5f*vw,0.5f*vh);

        Image pad6=new Image(texture);
        pad6.setName("PAD");
        pad6.setSize(0.1f*vw,0.1f*vw);
        pad6.setOrigin(pad6.getWidth()/2,pad6.getHeight()/2);
        pad6.setPosition(0.4f*vw,0.6f*vh);

        Image pad7=new Image(texture);
        pad7.setName("PAD");
        pad7.setSize(0.1f*vw,0.1f*vw);
        pad7.setOrigin(pad7.getWidth()/2,pad7.getHeight()/2);
        pad7.setPosition(0.2f*vw,0.65f*vh);

        // Initialize input multiplexer
        InputMultiplexer inputs=new InputMultiplexer();
        // Order matters. Gesture detection gets each event first, then the stage, then this
        // screen's raw handlers. The level images' gesture listeners mark a touch down handled, so
        // a detector after the stage would miss taps on them. The detector and the raw handlers
        // return false, so events keep passing down the chain. This replaces the processor set
        // just after the map is loaded.
        inputs.addProcessor(stage3D);
        inputs.addProcessor(this);
        inputs.addProcessor(0, new GestureDetector(this));
        Gdx.input.setInputProcessor(inputs);

        for(int i=0;i<levelObjects.getCount();i++){
            MapObject levelObject=levelObjects.get(i);
            levelObject.setColor(Color.RED);

            // Each object in the layer must be a RectangleMapObject, or this cast throws.
            Rectangle rect=((RectangleMapObject)levelObjects.get(i)).getRectangle();
            Image levelImage=new Image(texture);
            levelImage.setName("PAD");
            levelImage.setSize(0.05f*vw,0.05f*vw);
            // The origin is set at the centre so that the scale pulse in tap() grows and shrinks
            // the image around its middle.
            levelImage.setOrigin(levelImage.getWidth()/2,levelImage.getHeight()/2);
            rect.getCenter(vector2);
            // Map object coordinates are scaled from the 704x928 tile map to the stage size
            float x=rect.getX()/704.f*stage3D.getWidth();
            float y=rect.getY()/928.f*stage3D.getHeight();

            // setPosition places the image's lower-left corner at the rectangle's lower-left
            // corner. For example, x = 352 on the 704-wide map lands at half the stage width.
            levelImage.setPosition(x,y);

            // These handlers only log and pass the event on. Switching screens is done by tap()
            // through its own hit test, not here.
            levelImage.addListener(new ActorGestureListener(){
                @Override
                public void touchDown(InputEvent event, float x, float y,
                                      int pointer, int button) {
                    System.out.println("TOuched Down");
                    super.touchDown(event, x, y, pointer, button);
                }
                @Override
                public void tap(InputEvent event, float x, float y, int count,
                                int button) {
                    System.out.println("Tapped");
                    super.tap(event, x, y, count, button);
                }
            });


            stage3D.addActor(levelImage);
            levelImages.add(levelImage);
        }


    }
    /**
     * A shared scratch vector that each tap overwrites, so no vector is allocated per event.
     */
    public Vector2 vector2=new Vector2();
    @Override
    public void render(float delta) {
        super.render(delta);
        // The stage is drawn after the tile layers so the images appear above them. It acts after
        // drawing, so action updates show on the next frame. The view bounds cover the whole
        // 704x928 map.
        tiledMapRenderer.setView(camera.combined,0,0,704,928);
        tiledMapRenderer.render();
        stage3D.draw();
        // Each level object is handed to the renderer after the stage is drawn.
        for (MapObject mapObject : levelObjects) {
            tiledMapRenderer.renderObject(mapObject);
        }
        stage3D.act();
    }

    @Override
    public void hide() {
        super.hide();
        // show() builds the map anew, so the textures of its images, the tiled map, its renderer
        // and the stage are freed here.
        GameScreen.disposeTextures(stage3D.getActors());
        GameScreen.disposeTextures(scrollPaneGroup.getChildren());
        tiledMap.dispose();
        ((OrthogonalTiledMapRenderer) tiledMapRenderer).dispose();
        stage3D.dispose();
        levelImages.clear();
    }

    /**
     * Returning false keeps the gesture detector from consuming the touch, so the stage and the
     * raw touchDown still receive it.
     */
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }
    /**
     * Casts a ray from the stage camera through a y-down screen point and intersects it with the
     * plane z=0 through the origin, where the stage's actors lie. The result is written into the
     * argument, and the same object is returned. If the ray misses the plane, both values become
     * Float.MAX_VALUE, a point far outside every actor, so a later hit test finds nothing.
     */
    public Vector2 screenToStageCoordinates(Vector2 screenCoords) {
        Ray pickRay = stage3D.getCamera().getPickRay(screenCoords.x, screenCoords.y, 0,0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Vector3 intersection = new Vector3(0f, 0f, 1f);

        if (Intersector.intersectRayPlane(pickRay, new Plane(new Vector3(0, 0, 1), Vector3.Zero), intersection))
        {
            screenCoords.x = intersection.x;
            screenCoords.y = intersection.y;
        }
        else
        {
            screenCoords.x =Float.MAX_VALUE;
            screenCoords.y = Float.MAX_VALUE;
        }

        return screenCoords;
    }


    /**
     * The detector passes screen coordinates, which are first projected onto the stage plane.
     * hit() with touchable true skips untouchable actors. The background images have no name, so
     * only actors named "PAD" react. Such an actor scales up by 0.25 over 0.1 seconds and back
     * down over 0.1 seconds, and only after that does it switch to the screen held in
     * Main.levelScreen. The switch depends on stage3D.act() running in render().
     */
    @Override
    public boolean tap(float x, float y, int count, int button) {
        vector2.set(x,y);
        screenToStageCoordinates(vector2);
        Actor actor = stage3D.hit(vector2.x, vector2.y, true);

        if (actor != null)  {
            if(actor.getName()!=null){
                if(actor.getName().equals("PAD")){
                    actor.addAction(Actions.sequence(
                            Actions.scaleBy(0.25f, 0.25f, 0.1f),
                            Actions.scaleBy(-0.25f, -0.25f, 0.1f),
                            Actions.run(new Runnable() {
                                @Override
                                public void run () {
                                    ((OrientationServices)game.getServices()).setOrientation(OrientationServices.Orientation.FULL_SENSOR);
                                    game.setScreen(Main.levelScreen);
                                }
                            })
                            ));
                }
            }
        }else{
            // This also covers taps whose ray missed the plane, because the Float.MAX_VALUE point
            // hits no actor.
            System.out.println("PAD NULL");
        }


        return false;
    }

    /**
     * The remaining gesture callbacks ignore their input and return false.
     */
    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {

    }

    @Override
    public boolean keyDown(int keycode) {
        // Escape and back both restore full-sensor orientation before returning home.
        if(Input.Keys.ESCAPE==keycode || Input.Keys.BACK==keycode){
            ((OrientationServices)game.getServices()).setOrientation(OrientationServices.Orientation.FULL_SENSOR);
            game.setScreen(Main.homeScreen);
        }
        return false;
    }
    public Stage3D stage3D;
    /**
     * The same camera drives the stage viewport and the tile renderer's view, so moving it in
     * touchDragged scrolls both together.
     */
    PerspectiveCamera camera;
    TiledMap tiledMap;
    /**
     * hide() casts this field to OrthogonalTiledMapRenderer in order to dispose it, so it must
     * keep holding that type.
     */
    TiledMapRenderer tiledMapRenderer;
    ScalingViewport viewPort;
    Image pad;
    @Override
    public boolean keyUp(int keycode) {
        return false;
    }
    CameraController cameraInputController;
    @Override
    public boolean keyTyped(char character) {
        return false;
    }
Group scrollPaneGroup;
    Group bgGroup;
    /**
     * Records the starting y so that the first drag measures its offset from the touch-down point.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        lastTouchY = screenY;

        return false;
    }
    /**
     * Last touch y in y-down screen pixels, updated on touch down and on every drag.
     */
    float lastTouchY;
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    /**
     * The offset is measured from the previous drag event (the touch-down point for the first), so
     * the camera moves a tenth of the distance the finger moved since then. A move is skipped
     * entirely, not clamped, when the new y would leave the open range (0.1*h, 3.65*h).
     */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {

        // Scroll the camera vertically by the drag distance, kept within the map bounds
        float offset = lastTouchY - screenY;
        lastTouchY = screenY;
        // For example, with lastTouchY 500 and screenY 400 the offset is 100, scaled to 10, so the
        // camera's y drops by 10. Moving the finger up the screen therefore moves the camera
        // toward the bottom of the map.
        offset *= 0.1f;

        float cameraY = camera.position.y - offset;
        // With a screen height of 1000, y must stay strictly between 100 and 3650. show() starts
        // the camera at exactly 0.1 of the height, so from there only moves that raise y are
        // accepted.
        if (cameraY > Gdx.graphics.getHeight()*0.1f &&  cameraY < (Gdx.graphics.getHeight()*3.65f) ) {
            camera.position.set(camera.position.x, cameraY, camera.position.z);
        }
        return false;
    }

    /**
     * The remaining raw callbacks ignore their input and return false.
     */
    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

}
