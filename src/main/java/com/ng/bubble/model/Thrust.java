/*
 * Plays short push-and-return animations on board actors around a cube, using scene2d move actions
 * so each actor ends where it started. applyThrust and createSurroundRipple both gather rings of
 * neighbouring cubes into shared static buffers, queue actions on the outer rings first and then
 * on the inner ring. applyThrust offsets each actor by fixed sizes in a direction set by its
 * column compared with the origin's column. createSurroundRipple instead pushes radially away from
 * the origin, with strength falling off as one over distance. createRippleOnBoard pushes every
 * entity in PrimeEntity.entityList and marks each one as in motion until its sequence finishes.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.ng.bubble.Main;
import com.ng.bubble.model.widget.Animal;
import com.ng.bubble.model.widget.Cube;
import com.ng.bubble.model.widget.Morgana;
import com.ng.bubble.model.widget.PrimeEntity;
import com.ng.bubble.view.screen.GameScreen;
import com.ng.gdxutils.model.Position;

import static com.badlogic.gdx.math.MathUtils.cosDeg;
import static com.badlogic.gdx.math.MathUtils.sinDeg;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class Thrust {

    /**
     * Every push uses sineOut for its outward leg and sineIn for its return, so the actor slows
     * into the farthest point and speeds back up from it.
     */
    private static Interpolation thrustInterpolationIN = Interpolation.sineIn;
    private static Interpolation thrustInterpolationOUT = Interpolation.sineOut;
    private static final String TAG = Thrust.class.getSimpleName();
    /**
     * Ring buffers shared by applyThrust and createSurroundRipple. Each call clears them before
     * filling them, so their contents only describe the latest call.
     */
    private static Array<Cube> firstThrust = new Array<Cube>();
    private static Array<Cube> secondThrust = new Array<Cube>();
    /**
     * Passed to CheckSeries.getSurrounding as its list in createSurroundRipple, and cleared around
     * each neighbour lookup there.
     */
    private static Array<Cube> anonymousList = new Array<Cube>();

    public Thrust() {
    }

    /**
     * Ripples actors in up to three rings around cube: the first ring by major_rippleValue, the
     * second by minor_rippleValue and the third by half of that. Besides the static ring buffers,
     * only actors' action queues change; no cube or board data is modified here.
     */
    public static void applyThrust(Cube cube) {

        int originColumn = cube.column;
        // The first ring is copied into firstThrust, which the outer loops test with identity
        // contains() to tell the rings apart.
        Array<Cube> firstAdjacent = cube.getSurroundingBubbles(false);
        firstThrust.clear();
        for (Cube cub : firstAdjacent) {
            firstThrust.add(cub);
        }
        // With cellSide 100 the first ring moves 30 units, the second 15 and the third 7.5; a
        // ghost level halves these to 15, 7.5 and 3.75. Each leg lasts 0.2 s, so a whole push
        // takes 0.4 s.
        float major_rippleValue = Main.cellSide * 0.3f;
        float minor_rippleValue = Main.cellSide * 0.15f;
        float rippleTime = 0.2f;

        if (GameScreen.levelData.isGhostLevel()) {
            major_rippleValue = Main.cellSide * 0.15f;
            minor_rippleValue = Main.cellSide * 0.075f;
        }

        // Cleared once, so after the loop it holds the outer neighbours of every first-ring cube.
        secondThrust.clear();
        for (Cube cube1 : firstThrust) {

            Array<Cube> surroundingCubes = cube1.getSurroundingBubbles(false);

            for (Cube c : surroundingCubes) {
                // Membership uses identity (contains with true). A cube that neighbours several
                // first-ring cubes passes this test once per such neighbour and is added to
                // secondThrust each time.
                if (!firstThrust.contains(c, true)) {
                    secondThrust.add(c);


                    // Objects get an action on every visit, with no hasActions check, whereas
                    // animals and morganas are skipped when they already have actions queued.
                    if (Cube.hasObject(c)) {

                        addThrust(c.getObject(), c.column, originColumn, minor_rippleValue, rippleTime);

                    } else if (Cube.hasAnimal(c)) {


                        // An animal may cover several cubes, so its owner is found by scanning
                        // animalList for one whose associatedCubes holds c. The hasActions check
                        // stops a second ring cube from stacking another push on an animal that is
                        // already moving.
                        for (Animal animal : Animal.animalList) {
                            if (animal.associatedCubes.contains(c, true))
                                if (!animal.hasActions()) {
                                    addThrust(animal, c.column, originColumn, minor_rippleValue, rippleTime);
                                }
                        }
                    } else if (Cube.hasMorgana(c)) {


                        for (Morgana morgana : Morgana.morganaList) {
                            if (morgana.associatedCubes.contains(c, true))
                                if (!morgana.hasActions()) {
                                    addThrust(morgana, c.column, originColumn, minor_rippleValue, rippleTime);
                                }
                        }
                    }
                }
            }
        }

        // Only neighbours outside the first two rings, the third ring, get the half offset here.
        for (Cube cube1 : secondThrust) {
            Array<Cube> surroundingCubes = cube1.getSurroundingBubbles(false);

            for (Cube c : surroundingCubes) {

                // secondThrust is a plain list, so a second-ring cube reached from several
                // first-ring cubes is iterated once per occurrence here.
                if (!secondThrust.contains(c, true) && (!firstThrust.contains(c, true))) {

                    if (Cube.hasObject(c)) {

                        addThrust(c.getObject(), c.column, originColumn, minor_rippleValue / 2f, rippleTime);

                    } else if (Cube.hasAnimal(c)) {

                        for (Animal animal : Animal.animalList) {
                            if (animal.associatedCubes.contains(c, true))
                                if (!animal.hasActions()) {
                                    addThrust(animal, c.column, originColumn, minor_rippleValue / 2f, rippleTime);
                                }
                        }
                    } else if (Cube.hasMorgana(c)) {

                        for (Morgana morgana : Morgana.morganaList) {
                            if (morgana.associatedCubes.contains(c, true))
                                if (!morgana.hasActions()) {
                                    addThrust(morgana, c.column, originColumn, minor_rippleValue / 2f, rippleTime);
                                }
                        }
                    }
                }
            }
        }

        // The first ring is animated last. An animal or morgana whose cubes also lie in an outer
        // ring, and which already got that ring's smaller push, is skipped here by the hasActions
        // check.
        for (Cube cube1 : firstThrust) {
            if (Cube.hasObject(cube1)) {

                addThrust(cube1.getObject(), cube1.column, originColumn, major_rippleValue, rippleTime);
            } else if (Cube.hasAnimal(cube1)) {

                for (Animal animal : Animal.animalList) {
                    if (animal.associatedCubes.contains(cube1, true))
                        if (!animal.hasActions()) {
                            addThrust(animal, cube1.column, originColumn, major_rippleValue, rippleTime);
                        }
                }
            } else if (Cube.hasMorgana(cube1)) {

                for (Morgana morgana : Morgana.morganaList) {
                    if (morgana.associatedCubes.contains(cube1, true))
                        if (!morgana.hasActions()) {
                            addThrust(morgana, cube1.column, originColumn, major_rippleValue, rippleTime);
                        }
                }
            }
        }
    }

    /**
     * Queues a two-leg move on actor: out by thrust and back by the same amount, so its net
     * displacement is zero. The out direction is up and to the right when column is right of
     * originColumn, up and to the left when it is left of it, and straight up when they are equal.
     * For example, thrust 30 on a cube right of the origin moves by (30, 30) and then by (-30,
     * -30), each leg over time seconds.
     */
    private static void addThrust(Actor actor, int column, int originColumn, float thrust, float time) {

        if (column > originColumn) {
            actor.addAction(sequence(moveBy(thrust, thrust, time, thrustInterpolationOUT), Actions.moveBy(-thrust, -thrust, time, thrustInterpolationIN)));
        } else if (column < originColumn) {
            actor.addAction(sequence(Actions.moveBy(-thrust, thrust, time, thrustInterpolationOUT), Actions.moveBy(thrust, -thrust, time, thrustInterpolationIN)));
        } else if (column == originColumn) {
            actor.addAction(sequence(Actions.moveBy(0, thrust, time, thrustInterpolationOUT), Actions.moveBy(0, -thrust, time, thrustInterpolationIN)));
        }
    }


    /**
     * Pushes objects and animals in up to three rings around cube radially away from cube's
     * position and back, shifting by force divided by distance on each 0.25 s leg. It then nudges
     * cube's own object along Launcher.angleProjection. Unlike applyThrust, every ring uses the
     * same formula, so strength falls off only with distance, and morganas are not moved.
     */
    public static void createSurroundRipple(Cube cube) {

        anonymousList.clear();
        Position cubePosition = cube.getPosition();
        // With cellSide 100 force is 1500. A cube at distance 150 (the square root of
        // Helper.getDistance's result) is pushed 1500 / 150 = 10 units, and one at 300 only 5.
        float force = Main.cellSide * 15f;
        // anonymousList is the list getSurrounding fills, and it is cleared before each lookup, so
        // the first ring is copied into firstThrust before the buffer is reused.
        Array<Cube> firstAdjacent = CheckSeries.getSurrounding(cube, anonymousList, false);
        firstThrust.clear();
        for (Cube cub : firstAdjacent) {
            firstThrust.add(cub);
        }
        float rippleTime = 0.25f;
        anonymousList.clear();
        secondThrust.clear();
        for (Cube cube1 : firstThrust) {
            Array<Cube> surroundingCubes = CheckSeries.getSurrounding(cube1, anonymousList, false);
            for (Cube c : surroundingCubes) {
                if (!firstThrust.contains(c, true)) {

                    secondThrust.add(c);
                    // The c != cube check keeps cube's own object out of the radial push, since
                    // that object gets its own launcher-direction nudge at the end.
                    if (Cube.hasObject(c) && c != cube) {

                            float distance;
                            float dist = Helper.getDistance(cubePosition, c.getPosition());
                            distance = (float) Math.sqrt(dist);
                            float angle;
                            Position cub = c.getPosition();
                            // atan2 of origin minus c gives the direction from c toward the origin
                            // in degrees. The first leg moves by the negative of that unit vector
                            // times force / distance, away from the origin, and the second leg
                            // undoes it.
                            angle = (float) Math.atan2(cubePosition.y - cub.y, cubePosition.x - cub.x) * MathUtils.radiansToDegrees;
                            angle = Helper.getAngleInCap(angle);

                            c.getObject().addAction(Actions.sequence(Actions.moveBy(-force / distance * cosDeg(angle), -force / distance * sinDeg(angle), rippleTime, thrustInterpolationOUT), Actions.moveBy(force / distance * cosDeg(angle), force / distance * sinDeg(angle), rippleTime, thrustInterpolationIN)));
                        } else if (Cube.hasAnimal(c)) {
                        // Animals already carrying actions are skipped, so an animal spanning
                        // several ring cubes is pushed once, from the first of its cubes visited.
                        for (Animal animal : Animal.animalList) {
                            if (animal.associatedCubes.contains(c, true))
                                if (!animal.hasActions()) {

                                    float distance;
                                    float dist = Helper.getDistance(cubePosition, c.getPosition());
                                    distance = (float) Math.sqrt(dist);
                                    float angle;
                                    Position cub = c.getPosition();
                                    angle = (float) Math.atan2(cubePosition.y - cub.y, cubePosition.x - cub.x) * MathUtils.radiansToDegrees;
                                    angle = Helper.getAngleInCap(angle);
                                    animal.addAction(Actions.sequence(Actions.moveBy(-force / distance * cosDeg(angle), -force / distance * sinDeg(angle), rippleTime, thrustInterpolationOUT), Actions.moveBy(force / distance * cosDeg(angle), force / distance * sinDeg(angle), rippleTime, thrustInterpolationIN)));
                                }
                        }
                    }
                }
            }
            // Cleared after each lookup so the next getSurrounding call starts from an empty
            // buffer.
            anonymousList.clear();
        }

        for (Cube cube1 : secondThrust) {
            Array<Cube> surroundingCubes = CheckSeries.getSurrounding(cube1, anonymousList, false);

            for (Cube c : surroundingCubes) {
                // Third-ring cubes, outside both earlier rings, get the same force / distance push
                // as the others; only their larger distance makes it weaker.
                if (!secondThrust.contains(c, true) && (!firstThrust.contains(c, true))) {
                    if (Cube.hasObject(c) && c != cube) {

                            float distance;
                            float dist = Helper.getDistance(cubePosition, c.getPosition());
                            distance = (float) Math.sqrt(dist);
                            float angle;
                            Position cub = c.getPosition();
                            angle = (float) Math.atan2(cubePosition.y - cub.y, cubePosition.x - cub.x) * MathUtils.radiansToDegrees;
                            angle = Helper.getAngleInCap(angle);
                            c.getObject().addAction(Actions.sequence(Actions.moveBy(-force / distance * cosDeg(angle), -force / distance * sinDeg(angle), rippleTime, thrustInterpolationOUT), Actions.moveBy(force / distance * cosDeg(angle), force / distance * sinDeg(angle), rippleTime, thrustInterpolationIN)));
                        } else if (Cube.hasAnimal(c)) {
                        for (Animal animal : Animal.animalList) {
                            if (animal.associatedCubes.contains(c, true))
                                if (!animal.hasActions()) {

                                    float distance;
                                    float dist = Helper.getDistance(cubePosition, c.getPosition());
                                    distance = (float) Math.sqrt(dist);
                                    float angle;
                                    Position cub = c.getPosition();
                                    angle = (float) Math.atan2(cubePosition.y - cub.y, cubePosition.x - cub.x) * MathUtils.radiansToDegrees;
                                    angle = Helper.getAngleInCap(angle);
                                    animal.addAction(Actions.sequence(Actions.moveBy(-force / distance * cosDeg(angle), -force / distance * sinDeg(angle), rippleTime, thrustInterpolationOUT), Actions.moveBy(force / distance * cosDeg(angle), force / distance * sinDeg(angle), rippleTime, thrustInterpolationIN)));
                                }
                        }
                    }
                }
            }
            anonymousList.clear();
        }

        // The first ring goes last, so animals already moved through an outer-ring cube are
        // skipped. Here cube itself is excluded for animals as well as for objects.
        for (Cube cube1 : firstThrust) {
            if (Cube.hasObject(cube1) && cube1 != cube) {

                    float distance;
                    float dist = Helper.getDistance(cubePosition, cube1.getPosition());
                    distance = (float) Math.sqrt(dist);
                    float angle;

                    Position cub = cube1.getPosition();
                    angle = (float) Math.atan2(cubePosition.y - cub.y, cubePosition.x - cub.x) * MathUtils.radiansToDegrees;
                    angle = Helper.getAngleInCap(angle);
                    cube1.getObject().addAction(Actions.sequence(Actions.moveBy(-force / distance * cosDeg(angle), -force / distance * sinDeg(angle), rippleTime, thrustInterpolationOUT), Actions.moveBy(force / distance * cosDeg(angle), force / distance * sinDeg(angle), rippleTime, thrustInterpolationIN)));
            } else if (Cube.hasAnimal(cube1) && cube1 != cube) {
                for (Animal animal : Animal.animalList) {
                    if (animal.associatedCubes.contains(cube1, true)) {
                        if (!animal.hasActions()) {
                            float distance;
                            float dist = Helper.getDistance(cubePosition, cube1.getPosition());
                            distance = (float) Math.sqrt(dist);
                            float angle;
                            Position cub = cube1.getPosition();
                            angle = (float) Math.atan2(cubePosition.y - cub.y, cubePosition.x - cub.x) * MathUtils.radiansToDegrees;
                            angle = Helper.getAngleInCap(angle);
                            animal.addAction(Actions.sequence(Actions.moveBy(-force / distance * cosDeg(angle), -force / distance * sinDeg(angle), rippleTime, thrustInterpolationOUT), Actions.moveBy(force / distance * cosDeg(angle), force / distance * sinDeg(angle), rippleTime, thrustInterpolationIN)));
                        }
                    }
                }
            }
        }

        Cube.cubeListSetUnIterate();
        // cube's own object moves 10 units along the launcher's projection angle and back, over
        // the same 0.25 s per leg.
        if (Cube.hasObject(cube)) {
            cube.getObject().addAction(Actions.sequence(moveBy(10.0f * cosDeg(Launcher.angleProjection), 10f * sinDeg(Launcher.angleProjection), rippleTime, thrustInterpolationOUT), Actions.moveBy(-10f * cosDeg(Launcher.angleProjection), -10f * sinDeg(Launcher.angleProjection), rippleTime, thrustInterpolationIN)));
        }
        anonymousList.clear();
    }

    /**
     * Pushes every entity in PrimeEntity.entityList other than cube's object away from that object
     * by force / distance, with the return taking twice as long as the push. It also recoils
     * cube's object 30 units along Launcher.angleProjection and back, over time per leg. Each
     * entity's motionState is MOTION while its sequence runs and is set to STATIC by the final run
     * action.
     */
    public static void createRippleOnBoard(Cube cube, float force, final float time) {

        PrimeEntity primeEntity = cube.getObject();
        float rippleTime = time;
        float distance;
        float dist;

        for (final PrimeEntity primeEntity1 : PrimeEntity.entityList) {

            if (primeEntity != primeEntity1) {
                // The push size uses the square root of Helper.getDistance between positions,
                // while the direction comes from the entities' centres. For example, force 3000 at
                // distance 200 pushes 15 units out over time and returns over 2 × time.
                dist = Helper.getDistance(primeEntity.getPosition(), primeEntity1.getPosition());
                distance = (float) Math.sqrt(dist);
                float angle;
                angle = (float) Math.atan2(primeEntity.getCenterY() - primeEntity1.getCenterY(), primeEntity.getCenterX() - primeEntity1.getCenterX()) * MathUtils.radiansToDegrees;
                angle = Helper.getAngleInCap(angle);

                primeEntity1.motionState = MotionState.MOTION;
                // The anonymous Runnable captures primeEntity1, which is why the loop variable is
                // final. It runs only after both moves have finished.
                primeEntity1.addAction(Actions.sequence(Actions.moveBy(-force / distance * cosDeg(angle), -force / distance * sinDeg(angle), rippleTime, thrustInterpolationOUT), Actions.moveBy(force / distance * cosDeg(angle), force / distance * sinDeg(angle), rippleTime * 2f, thrustInterpolationIN), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        primeEntity1.motionState = MotionState.STATIC;
                    }
                })));
            } else {
                primeEntity1.motionState = MotionState.MOTION;
                primeEntity1.addAction(Actions.sequence(Actions.moveBy(cosDeg(Launcher.angleProjection) * 30f, sinDeg(Launcher.angleProjection) * 30f, time, thrustInterpolationOUT), Actions.moveBy(cosDeg(Launcher.angleProjection) * -30f, sinDeg(Launcher.angleProjection) * -30f, time, thrustInterpolationIN), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        primeEntity1.motionState = MotionState.STATIC;
                    }
                })));
            }
        }
    }
}
