/*
 * The factory sizes the actor, centres it on the point, starts the effect and attaches it. act
 * keeps the effect at the actor's origin and steps it, and draw renders it; each of these skips
 * its work when the effect is null.
 */
package com.ng.gdxutils.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ng.gdxutils.model.Position;

/**
 * Shows a pooled particle effect centred on a point of its group.
 */
public class ParticleActor extends Actor {
    private final ParticleEffectPool.PooledEffect effect;

    private ParticleActor(ParticleEffectPool.PooledEffect effect) {
        this.effect = effect;
    }

    public static ParticleActor particle(Group parent, Position point, float width, float height, float scale,
                                         ParticleEffectPool.PooledEffect effect) {
        ParticleActor actor = new ParticleActor(effect);
        actor.setSize(width, height);
        actor.setOrigin(width / 2, height / 2);
        // Offsets by half the size so the point becomes the centre, e.g. point (100, 50) with size
        // 40x20 puts the corner at (80, 40).
        actor.setPosition(point.x - width / 2, point.y - height / 2);
        actor.setScale(scale);
        if (effect != null) effect.start();
        parent.addActor(actor);
        return actor;
    }

    /**
     * Tints every emitter with the given colour values (r, g, b, ...).
     */
    public void setColors(float[] colors) {
        for (ParticleEmitter emitter : effect.getEmitters())
            emitter.getTint().setColors(colors);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (effect == null) return;
        // Repositions the effect every frame so moving the actor, for instance by actions, carries
        // the emitters along.
        effect.setPosition(getX() + getOriginX(), getY() + getOriginY());
        effect.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (effect != null) effect.draw(batch);
    }
}
