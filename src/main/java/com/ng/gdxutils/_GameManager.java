package com.ng.gdxutils;

/**
 * Keeps the game it manages and the game's data.
 */
public abstract class _GameManager {
    protected _Main game;

    /**
     * Only stores the game; loading and saving are left to subclasses.
     */
    public _GameManager(_Main game) {
        this.game = game;
    }

    public abstract void getData();

    public abstract void saveData(int currentLevel, int currentScore);
}
