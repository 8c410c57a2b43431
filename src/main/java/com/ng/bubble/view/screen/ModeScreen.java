/*
 * Builds an island selection map: a full-stage background image, five tappable island images and
 * six pin markers, all placed as fractions of the stage size, with separate layouts for portrait
 * and landscape. Tapping an island plays a short pulse. Then, if the saved level progress is past
 * that island's threshold, it sets the level screen's island and page and switches to it. The
 * stage is created in show, drawn every frame, updated on resize and disposed when the screen is
 * hidden.
 */
package com.ng.bubble.view.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.ng.bubble.Assets;
import com.ng.bubble.Main;
import com.ng.bubble.Prefs;
import com.ng.bubble.model.GameInput;
import com.ng.gdxutils.model.ImageBuilder;

public class ModeScreen extends AbstractScreen{

    private Stage stage;
    private Group group;
    private Table root;
    private SpriteDrawable port;
    private SpriteDrawable land;

    public ModeScreen(Main game){
        super(game);
    }

    @Override
    public void show(){
        super.show();
        showAd(false, false);
        // The stage keeps at least 720 by 720 world units and grows along the longer side.
        ExtendViewport extendViewport = new ExtendViewport(720, 720);
        stage = new Stage(extendViewport);
        GameInput.addInput(this, stage);
        root = new Table();
        root.setFillParent(true);
        root.defaults().pad(10);
        port = new SpriteDrawable(new Sprite(Assets.getAssets().getModeTex(true)));
        land = new SpriteDrawable(new Sprite(Assets.getAssets().getModeTex(false)));

        group = new Group();
        if(Prefs.isPortrait()){
            group.setSize(stage.getWidth(), stage.getHeight());
        }else{
            group.setSize(stage.getWidth(), stage.getHeight());
        }
        // The last two arguments are the image centre, so the background here is centred on the
        // stage and covers all of it.
        ImageBuilder.makeImage(group, Assets.getAssets().getModeTex(Prefs.isPortrait()), stage.getWidth(), stage.getHeight(), stage.getWidth()*0.5f, stage.getHeight()*0.5f);
        float w = stage.getWidth();
        float h = stage.getHeight();
        float[] islandPos;
        float[] islandSize;
        if(Prefs.isPortrait()){
            // Each island i reads entries 2i and 2i+1: a lower-left x,y from islandPos and a
            // width,height from islandSize. Portrait sizes scale with height and landscape sizes
            // with width, so islands stay square. For example, portrait island 1 is h*0.3 on each
            // side with its corner at (w*0.5, h*0.15).
            islandPos = new float[]{0, 0, w*0.5f, h*0.15f, 0, h*0.35f, w*0.55f, h*0.45f, w*0.15f, h*0.7f};
            islandSize = new float[]{h*0.30f, h*0.30f, h*0.30f, h*0.30f, h*0.25f, h*0.25f, h*0.25f, h*0.25f, h*0.25f, h*0.25f};
        }else{
            islandPos = new float[]{0, 0, w*0.1f, h*0.4f, w*0.35f, h*0.15f, w*0.6f, h*0.0f, w*0.7f, h*0.45f};
            islandSize = new float[]{w*0.30f, w*0.30f, w*0.30f, w*0.30f, w*0.30f, w*0.30f, w*0.30f, w*0.30f, w*0.30f, w*0.30f};
        }
        for(int i = 0; i < 5; i++){
            final Image island = ImageBuilder.makeImage(group, Assets.getAssets().getIsLandTex(i),
                    islandSize[i*2], islandSize[i*2+1], islandPos[i*2]+islandSize[i*2]/2, islandPos[i*2+1]+islandSize[i*2+1]/2);
            // The name holds the index so the delayed runnable can parse it back with
            // Integer.valueOf.
            island.setName(String.valueOf(i));
            island.addListener(new ClickListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Grows by 0.1 over 0.1 s and shrinks back, so the unlock check and screen
                    // switch run only after the pulse ends. Each further tap queues another
                    // sequence.
                    island.addAction(Actions.sequence(Actions.scaleBy(0.1f, 0.1f, 0.1f), Actions.scaleBy(-0.1f, -0.1f, 0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            int index = Integer.valueOf(island.getName());
                            // each island unlocks after 60 levels of the previous ones
                            if(Prefs.getLevel()> index*LevelScreen.LEVELS_IN_ONE_ISLAND) {
                                Main.levelScreen.islandType = index;
                                // Resets the page so the level screen opens at its first page for
                                // the chosen island.
                                Main.levelScreen.currentPage = 0;
                                stage.addAction(Actions.fadeOut(0.5f));
                                game.setScreen(Main.levelScreen);
                            }
                        }
                    })));
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }

        float[] position;
        if(Prefs.isPortrait()){
            // Six pin centres as x,y pairs, read two entries at a time by the loop below.
            position = new float[]{w*0.5f, h*0.25f, w*0.525f, h*0.375f, w*0.45f, h*0.425f, w*0.525f, h*0.525f, w*0.65f, h*0.7f, w*0.575f, h*0.75f};
        }else{
            position = new float[]{w*0.2f, h*0.55f, w*0.375f, h*0.65f, w*0.425f, h*0.6f, w*0.625f, h*0.4f, w*0.85f, h*0.45f, w*0.875f, h*0.55f};
        }
        float size;
        if(Prefs.isPortrait()){
            // Pins are square, at 5% of the width in portrait and 5% of the height in landscape.
            size = w*0.05f;
        }else{
            size = h*0.05f;
        }
        for(int i = 0; i < 6; i++){
            ImageBuilder.makeImage(group, Assets.getAssets().getPinTex(), size, size, position[i*2], position[i*2+1]);
        }
        stage.addActor(root);
        // Setting alpha to 0 first makes the fade start from fully transparent and reach full
        // opacity over 0.5 s.
        stage.addAction(Actions.alpha(0));
        stage.addAction(Actions.fadeIn(0.5f));
        stage.addActor(group);
    }

    @Override
    public void render(float delta){
        super.render(delta);
        stage.draw();
        stage.act();
    }

    @Override
    public void resize(int width, int height){
        super.resize(width, height);
        // Passing true recentres the camera on the world after the viewport changes size.
        stage.getViewport().update(width, height, true);
        if(width<height)
            port();
        else
            land();
    }

    private void port(){
        root.clear();
    }

    private void land(){
        root.clear();
    }

    @Override
    public void hide(){
        super.hide();
        // Disposing on hide means the next show builds a new stage from scratch.
        dispose();
    }

    @Override
    public void dispose(){
        stage.dispose();
    }
}
