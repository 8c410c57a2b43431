package com.ng.bubble.view.screen;

import com.ng.bubble.Main;

/**
 * A screen shown while something loads: it shows the cleared frame.
 */
public class LoadingScreen extends AbstractScreen {

    /**
     * Adds no behaviour; every Screen hook is the base one.
     */
    public LoadingScreen(Main game) {
        super(game);
    }
}
