package com.ng.bubble.view.screen.level;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.utils.CameraInputController;

/**
 * Moves a 3D camera by touch and keys.
 */
public class CameraController extends CameraInputController {

    /**
     * All handling comes from CameraInputController.
     */
    public CameraController(Camera camera) {
        super(camera);
    }
}
