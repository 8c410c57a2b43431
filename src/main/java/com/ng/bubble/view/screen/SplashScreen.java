/*
 * Shows a loading screen while game assets load. A small loading atlas is loaded synchronously, a
 * progress bar is built from it, and then the main asset loads start. Each frame eases a displayed
 * percent toward the main manager's progress, slides a marker along the bar and narrows the cover
 * to its right. Both managers are also advanced. Once both report done and sound progress is 1, it
 * waits another half second, creates the assets and switches to the home screen.
 */
package com.ng.bubble.view.screen;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ng.bubble.Assets;
import com.ng.bubble.Main;
import com.ng.bubble.Prefs;
import com.ng.gdxutils.model.GroupBuilder;
import com.ng.gdxutils.model.LoadingBar;

public class SplashScreen extends AbstractScreen{

    private Stage stage;
    private static final String TAG = SplashScreen.class.getSimpleName();
    Group bgGroup;
    private Image loadingFrame;
    private Image loadingBarHidden;
    private Image loadingBg;
    private Actor loadingBar;
    private float startX, endX;
    private float percent;

    private float time;

    public SplashScreen(Main game) {

        super(game);
    }

    @Override
    public void show() {
        showAd(false, false);
        stage = new Stage();
        Assets.getAssets().getSplashManager().load("pack/loading.pack", TextureAtlas.class);
        Assets.getAssets();
        // Blocks until the atlas is loaded, so the get call below can return it.
        Assets.getAssets().getSplashManager().finishLoading();
        float w = stage.getWidth();
        float h = stage.getHeight();
        TextureAtlas atlas = Assets.getAssets().getSplashManager().get("pack/loading.pack", TextureAtlas.class);
        Image logo = new Image(atlas.findRegion("tg-logo"));
        float logoSize;
        if(Prefs.isPortrait()){
            logoSize = w * 0.4f;
        }else{
            logoSize = h * 0.4f;
        }
        logo.setSize(logoSize, logoSize);
        logo.setX((w - logo.getWidth())/2);
        logo.setY((h - logo.getHeight())/2 + h*0.2f);

        float frameW = w * 0.75f;
        float frameH = h * 0.035f;
        loadingFrame = new Image(atlas.findRegion("loading-frame"));
        loadingFrame.setWidth(frameW);
        loadingFrame.setHeight(frameH);
        loadingFrame.setX((w - loadingFrame.getWidth())/2);
        // Places the frame so its top edge sits at 25% of the stage height.
        loadingFrame.setY(h * 0.25f - loadingFrame.getHeight());
        loadingBarHidden = new Image(atlas.findRegion("loading-bar-hidden"));
        loadingBarHidden.setWidth(w*0.05f);
        loadingBarHidden.setHeight(loadingFrame.getHeight());
        startX = w*0.125f;
        endX = w*0.75f;
        loadingBarHidden.setX(startX);
        Image screenBg = new Image(atlas.findRegion("screen-bg"));
        screenBg.setSize(w, h);
        loadingBg = new Image(atlas.findRegion("loading-frame-bg"));

        // Each frame lasts 0.05 s and plays forward then backward in a loop.
        Animation anim = new Animation(0.05f, atlas.findRegions("loading-bar1"));
        anim.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        loadingBar = new LoadingBar(anim);

        loadingBar.setWidth(frameW);
        loadingBar.setHeight(loadingFrame.getHeight());
        loadingBar.setX(loadingFrame.getX());
        loadingBar.setY(loadingFrame.getY());
        loadingBarHidden.setX(loadingBar.getX());
        loadingBarHidden.setY(loadingBar.getY());
        // The cover starts as wide as the frame minus the marker.
        loadingBg.setSize(frameW - loadingBarHidden.getWidth(), loadingFrame.getHeight());
        loadingBg.setX(loadingBarHidden.getX() - loadingBarHidden.getWidth());
        loadingBg.setY(loadingBarHidden.getY());
        bgGroup = GroupBuilder.makeGroup(stage, 0f, 0f, 1f, 1f, "bgGroup");
        bgGroup.addActor(screenBg);
        bgGroup.addActor(loadingBar);
        bgGroup.addActor(loadingBg);
        bgGroup.addActor(loadingBarHidden);
        bgGroup.addActor(loadingFrame);

        Assets.getAssets().load();
        Assets.loadSplashData();
    }

    @Override
    public void resize (int width, int height) {
        stage.getViewport().update(width, height, false);
    }

    @Override
    public void render (float delta) {
        super.render(delta);
        // Moves percent 10% of the remaining gap each frame. For example, with progress at 0.5 it
        // goes 0 → 0.05 → 0.095, so the bar lags and smooths the real progress.
        percent = Interpolation.linear.apply(percent, Assets.getManager().getProgress(), 0.1f);
        // The marker runs from startX to startX + endX - markerWidth. With w = 1000 and a 50-wide
        // marker, it ends at x = 825, so its right edge meets the frame end at 875.
        loadingBarHidden.setX(startX + (endX - loadingBarHidden.getWidth()) * percent);
        loadingBg.setX(loadingBarHidden.getX() + loadingBarHidden.getWidth());
        // The width is (0.75w - marker) * (1 - percent), and the x is right after the marker.
        // Together they keep the cover's right edge fixed at the frame end: with w = 1000 that is
        // 175 + 700p + 700 - 700p = 875.
        loadingBg.setWidth(stage.getWidth() * 0.75f - loadingBarHidden.getWidth() - (stage.getWidth() * 0.75f - loadingBarHidden.getWidth()) * percent);
        loadingBg.invalidate();
        stage.act();
        stage.draw();
        // Because && short-circuits, the sound manager is only advanced after the main manager
        // reports finished.
        if(Assets.getManager().update() && Assets.getSoundManager().update()){
            if(Assets.getSoundManager().getProgress()==1){
                // The delay only counts frames after both loads are complete, so the switch
                // happens just over 0.5 s later.
                time += delta;
                if(time > 0.5f) {
                    game.assets.create();
                    game.setScreen(Main.homeScreen);
                }
            }
        }
    }

    @Override
    public void hide() {
        // Unloads the loading atlas once the splash is no longer shown, then frees the stage.
        game.assets.getSplashManager().unload("pack/loading.pack");
        dispose();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
