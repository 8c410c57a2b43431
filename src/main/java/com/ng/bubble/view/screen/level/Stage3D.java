package com.ng.bubble.view.screen.level;

import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * A stage drawn through the perspective camera of the viewport it is given; the level-map screens
 * project touches onto its z = 0 plane themselves.
 */
public class Stage3D extends Stage {
}
