/*
 * Static helpers: a string counts as invalid when null or empty, and an actor's origin can be
 * moved to its center.
 */
package com.ng.framework.tools;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Help {
    public static boolean isInvalidString(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 矫正originCenter的位置
     */
    public static void setOriginCenter(Actor o) {
        o.setOrigin(o.getWidth() / 2, o.getHeight() / 2);
    }
}
