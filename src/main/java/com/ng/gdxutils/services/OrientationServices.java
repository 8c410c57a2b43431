/*
 * Lets the game ask the platform to hold the screen in portrait or landscape, or to follow the
 * sensor.
 */
package com.ng.gdxutils.services;

public interface OrientationServices extends IServices {
    enum Orientation {
        PORTRAIT, LANDSCAPE, FULL_SENSOR
    }

    void setOrientation(Orientation orientation);
}
