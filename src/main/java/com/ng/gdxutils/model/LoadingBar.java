/*
 * An actor that draws the current frame of a TextureRegion animation stretched over its bounds,
 * advancing its own clock by each act delta so that draw picks the frame for the elapsed time.
 */
package com.ng.gdxutils.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A loading bar that plays its animation over its whole bounds.
 */
public class LoadingBar extends Actor {
    private final Animation<TextureRegion> animation;
    private float stateTime;

    public LoadingBar(Animation<TextureRegion> animation) {
        this.animation = animation;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // stateTime is never reset here, so the frame shown depends only on the total time acted.
        stateTime += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The actor alpha is multiplied by the parent's, so fading a parent group fades the bar
        // too.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        batch.draw(animation.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
    }
}
