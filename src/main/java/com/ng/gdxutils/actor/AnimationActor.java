/*
 * Wraps an Animation as a scene2d actor that adds itself to its container when built. act
 * accumulates elapsed time, and draw picks the key frame for that time. The shorter constructors
 * always remove at the end, and the last one uses one scale for both axes.
 */
package com.ng.gdxutils.actor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Plays frames in its group, scaled about its centre; an animation that does not loop removes
 * itself when its last frame has shown.
 */
public class AnimationActor extends Actor {
    public Animation<TextureRegion> animation;
    private final boolean removeAtEnd;
    private float stateTime;

    public AnimationActor(Group container, TextureRegion[] frames, float duration, Animation.PlayMode playMode,
                          float scaleX, float scaleY, float rotation, boolean removeAtEnd) {
        animation = new Animation<TextureRegion>(duration, frames);
        animation.setPlayMode(playMode);
        this.removeAtEnd = removeAtEnd;
        // frames needs at least one region; every frame is drawn at the first one's size and
        // scaled about the centre set next.
        setSize(frames[0].getRegionWidth(), frames[0].getRegionHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);
        setScale(scaleX, scaleY);
        setRotation(rotation);
        container.addActor(this);
    }

    public AnimationActor(Group container, TextureRegion[] frames, float duration, Animation.PlayMode playMode,
                          float scaleX, float scaleY, float rotation) {
        this(container, frames, duration, playMode, scaleX, scaleY, rotation, true);
    }

    public AnimationActor(Group container, TextureRegion[] frames, float duration, Animation.PlayMode playMode,
                          float scale, float rotation) {
        this(container, frames, duration, playMode, scale, scale, rotation, true);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        stateTime += delta;
        // isAnimationFinished looks only at elapsed time, not play mode, so the mode test keeps
        // looping animations alive. For example, 8 frames of 0.05s are removed once stateTime
        // reaches 0.4s.
        if (removeAtEnd && animation.isAnimationFinished(stateTime)
                && (animation.getPlayMode() == Animation.PlayMode.NORMAL || animation.getPlayMode() == Animation.PlayMode.REVERSED))
            remove();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The actor's alpha is multiplied by the parent's so fading the container also fades the
        // frames.
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        batch.draw(animation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}
