/*
 * Wraps a Spine skeleton as a scene2d actor. The constructor loads the atlas and skeleton data and
 * builds an animation state. act advances that state and poses the skeleton at the actor's
 * position, and draw renders it with the renderer passed in. Until setAnimation is called, the
 * state has no tracks to apply, so the skeleton keeps its setup pose.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * Draws and animates the Spine skeleton spine/NAME.json with its atlas spine/NAME.atlas.
 */
public class SpineActor extends Actor {
    private final SkeletonRenderer renderer;
    private final Skeleton skeleton;
    private final AnimationState state;

    public SpineActor(SkeletonRenderer renderer, String fileName, float scale) {
        this.renderer = renderer;
        TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("spine/" + fileName + ".atlas"));
        SkeletonJson json = new SkeletonJson(atlas);
        // Scale must be set before readSkeletonData, because it is applied to the data as it is
        // read.
        json.setScale(scale);
        skeleton = new Skeleton(json.readSkeletonData(Gdx.files.internal("spine/" + fileName + ".json")));
        // The data starts with a default mix of zero, so changing animation on a track switches at
        // once, with no crossfade.
        state = new AnimationState(new AnimationStateData(skeleton.getData()));
    }

    public void setAnimation(int track, String name, boolean loop) {
        state.setAnimation(track, name, loop);
    }

    public void setTimeScale(float timeScale) {
        state.setTimeScale(timeScale);
    }

    public void setSkeletonFlip(boolean flipX, boolean flipY) {
        skeleton.setFlip(flipX, flipY);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Order matters: the state advances, is applied to the bones, then the skeleton moves to
        // the actor's position, and world transforms come last so draw sees this frame's pose.
        state.update(delta);
        state.apply(skeleton);
        skeleton.setPosition(getX(), getY());
        skeleton.updateWorldTransform();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Only alpha is taken from the actor, multiplied by the parent's so container fades reach
        // the skeleton.
        skeleton.getColor().a = getColor().a * parentAlpha;
        renderer.draw(batch, skeleton);
    }
}
