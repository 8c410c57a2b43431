/*
 * Builds scene2d images placed by their centre rather than their lower-left corner, with the
 * rotation and scale origin at that centre, and adds each one to the given group before returning
 * it. The Size and Position overloads pass their x and y to the float form, and the named overload
 * sets the actor name afterwards.
 */
package com.ng.gdxutils.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Makes images placed by their centre, with the origin at the centre, and adds them to a group.
 */
public class ImageBuilder {

    public static Image makeImage(Group group, TextureRegion region, float width, float height,
                                  float centerX, float centerY) {
        Image image = new Image(region);
        image.setSize(width, height);
        // Half the size puts the pivot for rotation and scaling at the centre; the origin is local
        // to the image, so it does not depend on the position.
        image.setOrigin(width / 2, height / 2);
        // The position is the lower-left corner, so half the size is subtracted: a 100 by 40 image
        // centred at (200, 300) lands at (150, 280).
        image.setPosition(centerX - width / 2, centerY - height / 2);
        group.addActor(image);
        return image;
    }

    public static Image makeImage(Group group, TextureRegion region, Size size, Position position) {
        return makeImage(group, region, size.x, size.y, position.x, position.y);
    }

    public static Image makeImage(Group group, TextureRegion region, Size size, Position position, String name) {
        Image image = makeImage(group, region, size, position);
        image.setName(name);
        return image;
    }
}
