package com.ng.gdxutils.model;

import com.badlogic.gdx.math.Vector2;

/**
 * A point on a stage or in a group.
 */
public class Position extends Vector2 {

    public Position(float x, float y) {
        super(x, y);
    }

    /**
     * Same as the constructor; every call returns a new instance.
     */
    public static Position makePosition(float x, float y) {
        return new Position(x, y);
    }
}
