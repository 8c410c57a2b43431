/*
 * Both public methods reduce to one helper that multiplies fractional bounds by the parent's size
 * and attaches the new group.
 */
package com.ng.gdxutils.model;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Makes named groups whose bounds are fractions of the parent's size; a touch goes to their
 * children, never to the group itself.
 */
public class GroupBuilder {

    public static Group makeGroup(Stage stage, float x, float y, float width, float height, String name) {
        // Fractions are taken of the stage's size, not the root group's.
        return makeGroup(stage.getRoot(), stage.getWidth(), stage.getHeight(), x, y, width, height, name);
    }

    public static Group makeGroup(Group parent, float x, float y, float width, float height, String name) {
        return makeGroup(parent, parent.getWidth(), parent.getHeight(), x, y, width, height, name);
    }

    private static Group makeGroup(Group parent, float parentWidth, float parentHeight,
                                   float x, float y, float width, float height, String name) {
        Group group = new Group();
        // Example: a 480 by 800 parent with x 0.1 and width 0.5 gives x 48 and width 240. The
        // parent's size is read once here, so a later resize does not move the group.
        group.setBounds(parentWidth * x, parentHeight * y, parentWidth * width, parentHeight * height);
        group.setName(name);
        group.setTouchable(Touchable.childrenOnly);
        parent.addActor(group);
        return group;
    }
}
