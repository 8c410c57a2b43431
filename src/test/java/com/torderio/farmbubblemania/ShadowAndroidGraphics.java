package com.torderio.farmbubblemania;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's part: Robolectric has no EGL, so the question whether OpenGL ES 2 exists is
 * answered yes, as a phone does.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    /**
     * Only this method is replaced; the rest of AndroidGraphics runs unchanged.
     */
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
