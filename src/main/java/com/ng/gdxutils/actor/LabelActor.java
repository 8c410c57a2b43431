/*
 * Builds a label sized up front and already attached to its group; the private constructor means
 * every instance comes from makeLabelActor.
 */
package com.ng.gdxutils.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * A label of a given size added to a group.
 */
public class LabelActor extends Label {

    private LabelActor(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    public static Label makeLabelActor(Group group, String text, LabelStyle style, float width, float height) {
        LabelActor label = new LabelActor(text, style);
        label.setSize(width, height);
        group.addActor(label);
        return label;
    }
}
