/*
 * A scene2d temporal action that moves its target along a Vector2 path, adding each sampled path
 * point to the position the target had when the action began.
 */
package com.ng.gdxutils.model;

import com.badlogic.gdx.math.Path;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Moves an actor along a path whose points are relative to where the actor starts.
 */
public class MoveAlongAction extends TemporalAction {
    private Path<Vector2> path;
    private final Vector2 point = new Vector2();
    private float startX, startY;

    /**
     * The instance comes from the Actions pool, so the path and duration must be set here each
     * time one is obtained.
     */
    public static MoveAlongAction obtain(Path<Vector2> path, float duration) {
        MoveAlongAction action = Actions.action(MoveAlongAction.class);
        action.path = path;
        action.setDuration(duration);
        return action;
    }

    @Override
    protected void begin() {
        // Captured in begin rather than in obtain, so the offsets apply from wherever the actor is
        // when the action first runs.
        startX = target.getX();
        startY = target.getY();
    }

    @Override
    protected void update(float percent) {
        // percent runs from 0 to 1 after the action's interpolation, so a path starting at (0, 0)
        // begins without a jump.
        path.valueAt(point, percent);
        target.setPosition(startX + point.x, startY + point.y);
    }
}
