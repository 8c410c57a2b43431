package com.ng.bubble.view.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.ng.bubble.Main;
import com.ng.gdxutils.services.AdServices;

/**
 * Base of the game's screens: clears the frame and asks the platform for the banners.
 */
public abstract class AbstractScreen implements Screen {
    public Main game;

    public AbstractScreen(Main game) {
        this.game = game;
    }

    /**
     * Shows or hides the top and bottom banners.
     */
    public void showAd(boolean top, boolean bottom) {
        // game.getServices() must return an AdServices, otherwise this cast throws.
        AdServices adServices = (AdServices) game.getServices();
        adServices.showTopAd(top);
        adServices.showBottomAd(bottom);
    }

    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
        // Clears to opaque black. Subclasses call this before drawing their own frame.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }
}
