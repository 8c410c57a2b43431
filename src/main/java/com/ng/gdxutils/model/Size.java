package com.ng.gdxutils.model;

/**
 * A width (x) and a height (y).
 */
public class Size {
    /**
     * Public and mutable. ImageBuilder reads x as width and y as height.
     */
    public float x, y;

    public Size(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static Size makeSize(float x, float y) {
        return new Size(x, y);
    }
}
