/*
 * Handles a thrown object reaching the play-field walls. hitObjectBound converts the object's
 * centre to stage coordinates and tests it against the side margins and the top line. A side hit
 * mirrors the launcher angle through borderHit, and both side and top hits call fireHitBorder. For
 * a fire object, fireHitBorder clears every fire-marked entity and ends the throw. On ghost
 * levels, the top wall also deflects the angle, and an object that falls below the launcher is
 * removed and counted. The shared isChangeAngle flag stops a second angle change for 0.05 s after
 * each one, so an object still past a wall does not flip its direction back.
 */
package com.ng.bubble.model;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.ng.bubble.Constants.DEPTH;
import static com.ng.bubble.Main.cellSide;
import static com.ng.bubble.Main.startX;
import static com.ng.bubble.Main.startY;
import static com.ng.bubble.Main.w;
import static com.ng.bubble.model.widget.PrimeEntity.fireList;
import static com.ng.bubble.view.screen.GameScreen.afterBlast;
import static com.ng.bubble.view.screen.GameScreen.bgGroup;
import static com.ng.bubble.view.screen.GameScreen.isThrow;
import static com.ng.bubble.view.screen.GameScreen.levelData;
import static com.ng.bubble.view.screen.GameScreen.makeTouchable;
import static com.ng.bubble.view.screen.GameScreen.objectGroup;
import static com.ng.bubble.view.screen.GameScreen.hitCenter;

import com.badlogic.gdx.math.Vector2;
import com.ng.bubble.model.widget.Cube;
import com.ng.bubble.model.widget.PrimeEntity;
import com.ng.bubble.model.widget.TopObject;
import com.ng.bubble.view.screen.GameScreen;

public class Border {

    /**
     * Set when an angle change happens and cleared by a delayed action 0.05 s later; borderHit and
     * the ghost-level top deflection both check it.
     */
    public static boolean isChangeAngle = false;

    private static final String TAG = Border.class.getSimpleName();

    private static void borderHit() {

        if (!isChangeAngle) {
            // Mirrors the direction about the vertical; for example, 60 becomes 120.
            Launcher.angleProjection = (180.0f - Launcher.angleProjection);
            Launcher.angleProjection = Helper.getAngleInCap(Launcher.angleProjection);
            isChangeAngle = true;
            // The reset is an action on bgGroup, so it runs only as that group's actions are
            // updated.
            bgGroup.addAction(sequence(delay(0.05f), run(new Runnable() {
                @Override
                public void run() {
                    isChangeAngle = false;
                }
            })));
        }

    }

    /**
     * Does nothing unless hitObject is a fire object; every caller here passes isBlast as true.
     */
    public static void fireHitBorder(PrimeEntity hitObject, boolean isBlast) {


        if (hitObject.isFire()) {

            // Each fire entity's grid cell is set to NOTHING and the entity is taken out of
            // entityList; fireList is emptied only after the loop, so the loop never changes the
            // list it walks.
            for (PrimeEntity fireObject : fireList) {
                Cube cube = Cube.getCube(fireObject.getPosition());
                cube.setHasWhat(Cube.HAS.NOTHING);
                if(fireObject.isCollectable()) {
                    fireObject.collectCollectable();
                }
                if(fireObject.hasTop){
                    ((TopObject)fireObject.bubbleComponent).fly(fireObject.getX(),fireObject.getY());
                }
                PrimeEntity.entityList.removeValue(fireObject, true);
            }
            fireList.clear();


            if (isBlast) {

                // Plays SAGA_SAVE at the hit point, then ends the throw: touch is restored, and
                // the object leaves the stage and hitList.
                AnimationBuilder.getAnimation(hitObject.getPosition(), AnimationBuilder.AnimationType.SAGA_SAVE);

                afterBlast();
                isThrow = false;
                GameScreen.makeTouchable(TAG);
                hitObject.remove();
                Launcher.hitList.removeValue(hitObject, true);
            }
        }
    }

    public static void hitObjectBound(PrimeEntity hitObject) {
        // hitCenter is reused and overwritten in place as scratch space.
        hitCenter.set(hitObject.getCenterX(), hitObject.getCenterY());
        // localToStageCoordinates overwrites hitCenter in place and returns it, so stagePoint and
        // hitCenter are the same vector.
        Vector2 stagePoint = objectGroup.localToStageCoordinates(hitCenter);

        // The margin is half a cell inside each side; with w 720, startX 40 and cellSide 60, the
        // right limit is 650 and the left limit is 70.
        if (stagePoint.x > w - startX - cellSide / 2f) {
            borderHit();
            fireHitBorder(hitObject, true);

        } else if (stagePoint.x < startX + cellSide / 2f) {
            borderHit();
            fireHitBorder(hitObject, true);
        }

        // fire bubble reaching the top border
        if (startY + DEPTH * cellSide < stagePoint.y) {

            // Here the top wall has an effect only on fire objects, because fireHitBorder ignores
            // all others.
            fireHitBorder(hitObject, true);
        }

        // Ghost levels deflect at the top instead: an angle below 90 becomes 270 plus the angle
        // (60 becomes 330), an angle above 90 gains 90 (120 becomes 210), and exactly 90 goes
        // unchanged to the cap.
        if (levelData.isGhostLevel()) {
            if (startY + DEPTH * cellSide < stagePoint.y) {
                if (!isChangeAngle) {
                    if (Launcher.angleProjection < 90) {
                        Launcher.angleProjection = 270f + Launcher.angleProjection;
                    } else if (Launcher.angleProjection > 90) {
                        Launcher.angleProjection += 90f;
                    }
                    Launcher.angleProjection = Helper.getAngleInCap(Launcher.angleProjection);
                    isChangeAngle = true;
                    bgGroup.addAction(sequence(delay(0.05f), run(new Runnable() {
                        @Override
                        public void run() {
                            isChangeAngle = false;
                        }
                    })));
                }

            }
            // An object more than one cell below the first launcher position is out of play; this
            // removes hitList index 0, which takes it as the current throw, and may end the game
            // through outOfMove.
            if (stagePoint.y < Launcher.circularPosition.get(0).y - cellSide) {
                hitObject.remove();
                Launcher.hitList.removeIndex(0);
                makeTouchable(TAG);
                isThrow = false;
                if (GameScreen.checkResultForLoose && !GameScreen.hasResultPage) GameScreen.outOfMove();

            }
        }
    }
}
