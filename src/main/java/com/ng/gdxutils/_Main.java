package com.ng.gdxutils;

import com.badlogic.gdx.Game;
import com.ng.gdxutils.services.OrientationServices;

/**
 * Base of the game: a libGDX Game that makes its manager when it is created.
 */
public abstract class _Main extends Game {
    protected _GameManager gameManager;

    public abstract _GameManager createManager();

    public abstract void setOrientation(OrientationServices.Orientation orientation);

    @Override
    public void create() {
        // The returned manager is dropped here, so any assignment of gameManager has to happen
        // inside createManager.
        createManager();
    }
}
