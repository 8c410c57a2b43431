/*
 * Creates sprite-sheet animation actors for game effects and places them in one shared static
 * group. init must run first, because it creates animGroup under the matrix group, and every actor
 * from getAnimation is put there. The two-argument getAnimation looks up a per-type scale and
 * duration, then dispatches on the type. Most types go to boom, which plays once, centred on the
 * point. DOG_ANI goes to createObject, which loops and places the actor by origin fractions of its
 * scaled size. Every scale is a fraction of Main.cellSide, so effects grow with the grid's cell
 * size.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ng.bubble.Main;
import com.ng.gdxutils.actor.AnimationActor;
import com.ng.gdxutils.model.GroupBuilder;
import com.ng.gdxutils.model.Position;
import com.ng.gdxutils.model.Size;

public class AnimationBuilder {
    /**
     * Holds null until init runs; getAnimation passes it as the container for every actor it
     * creates.
     */
    public static Group animGroup;

    public static Group init(Group matrixGroup) {
        // Keeps the new group in the static field so that every later getAnimation call shares the
        // same container.
        animGroup = GroupBuilder.makeGroup(matrixGroup, 0, 0, 1, 1, "animGroup");
        return animGroup;
    }

    public static AnimationActor boomLight(Group container, Position position,
                                           float duration, float scaleX, float scaleY,
                                           TextureRegion[] tileRegion,
                                           float rotation, float originX, float originY) {
        AnimationActor animationActor = new AnimationActor(container,
                tileRegion, duration, Animation.PlayMode.NORMAL, scaleX, scaleY,
                rotation, true);

        // Centres the actor by subtracting half of getWidth and getHeight; for example, a 40 by 40
        // actor at (100, 100) gets its corner at (80, 80).
        animationActor.setPosition(position.x - animationActor.getWidth() / 2.0f,
                position.y - animationActor.getHeight() / 2.0f);

        return animationActor;

    }

    /**
     * Unlike boomLight, this passes a single scale for both axes and no extra flag; it centres the
     * actor the same way.
     */
    public static AnimationActor boom(Group container, Vector2 position,
                                      float duration, float scale,
                                      TextureRegion[] tileRegion,
                                      float rotation, float originX, float originY) {
        AnimationActor animationActor = new AnimationActor(container,
                tileRegion, duration, Animation.PlayMode.NORMAL, scale,
                rotation);

        animationActor.setPosition(position.x - animationActor.getWidth() / 2.0f,
                position.y - animationActor.getHeight() / 2.0f);

        return animationActor;

    }

    public static AnimationActor createObject(Group container, Vector2 position,
                                              float duration, float scaleX, float scaleY,
                                              TextureRegion[] tileRegion, float angle,
                                              Animation.PlayMode playMode, float originX, float originY) {

        AnimationActor object = new AnimationActor(container,
                tileRegion, duration, playMode, scaleX, scaleY,
                angle);
        // The size is scaled here, so originX and originY are fractions of the scaled size; for
        // example, width 50, scaleX 2 and originX 0.5 move the actor left by 50.
        Size size = Size.makeSize(object.getWidth() * scaleX, object.getHeight() * scaleY);

        object.setPosition(position.x - size.x * originX,
                position.y - size.y * originY);

        return object;
    }

    public static float scale(AnimationType typeBlast) {

        // The result is cellSide times a per-type factor; with cellSide 100, LINE_BLAST gives 4.0
        // and TYPE_BOOM_COMMON gives 0.5. Every constant has its own branch, so the final 0.01
        // factor is reached only for null.
        return typeBlast == AnimationType.LINE_BLAST ? Main.cellSide * 0.04f
                : typeBlast == AnimationType.SMOKE_PUFF ? Main.cellSide * 0.025f
                : typeBlast == AnimationType.BUBBLE_BLAST ? Main.cellSide * 0.02f
                : typeBlast == AnimationType.SAVE ? Main.cellSide * 0.015f
                : typeBlast == AnimationType.TYPE_BOOM_COMMON ? Main.cellSide * 0.005f
                : typeBlast == AnimationType.TYPE_BOMB_BLAST ? Main.cellSide * 0.01f
                : typeBlast == AnimationType.SHARK_BLAST ? Main.cellSide * 0.05f : typeBlast == AnimationType.SHARK ? Main.cellSide * 0.02f
                : typeBlast == AnimationType.SAGA_SAVE ? Main.cellSide * 0.03f
                : typeBlast == AnimationType.HOLLOW_BURST ? Main.cellSide * 0.025f
                : typeBlast == AnimationType.WATER_RIPPLE ? Main.cellSide * 0.025f
                : typeBlast == AnimationType.DOG_ANI ? Main.cellSide * 0.02f
                : Main.cellSide * 0.01f;
    }

    public static float duration(AnimationType typeBlast) {

        // This is the per-type value that the two-argument getAnimation passes on as the duration
        // argument. As in scale, the last value, 0.025, is reached only for null.
        return typeBlast == AnimationType.LINE_BLAST ? 0.1f
                : typeBlast == AnimationType.SMOKE_PUFF ? 0.025f
                : typeBlast == AnimationType.BUBBLE_BLAST ? 0.05f
                : typeBlast == AnimationType.SAVE ? 0.05f
                : typeBlast == AnimationType.TYPE_BOOM_COMMON ? 0.1f
                : typeBlast == AnimationType.TYPE_BOMB_BLAST ? 0.025f
                : typeBlast == AnimationType.SHARK_BLAST ? 0.05f
                : typeBlast == AnimationType.SHARK ? 0.075f
                : typeBlast == AnimationType.SAGA_SAVE ? 0.05f
                : typeBlast == AnimationType.HOLLOW_BURST ? 0.025f
                : typeBlast == AnimationType.WATER_RIPPLE ? 0.05f
                : typeBlast == AnimationType.DOG_ANI ? 0.05f
                : 0.025f;
    }

    public static AnimationActor getAnimation(float duration, Vector2 position, AnimationType typeBlast, float scale) {
        AnimationActor animationActor = null;

        // Every constant has a case, so the result is never left null. A null type throws
        // NullPointerException here.
        switch (typeBlast) {
            case LINE_BLAST:
                // Every case except DOG_ANI goes through boom, so these actors play once in NORMAL
                // mode, centred on the position.
                animationActor = boom(animGroup, position, duration,
                        scale, Frames.lineBlast, 0, 0.5f, 0.5f);

                break;

            case SMOKE_PUFF:
                animationActor = boom(animGroup, position, duration,
                        scale, Frames.smokePuff, 0, 0.5f, 0.5f);
                break;

            case SAVE:
                animationActor = boom(animGroup, position, duration,
                        scale, Frames.bubbleSave, 0, 0.5f, 0.5f);
                break;

            case TYPE_BOOM_COMMON:
                animationActor = boom(animGroup, position, duration,
                        scale, Frames.boom, 0, 0.5f, 0.5f);
                break;

            case TYPE_BOMB_BLAST:
                animationActor = boom(animGroup, position, duration,
                        scale, Frames.boomBlast, 0, 0.5f, 0.5f);
                break;

            case BUBBLE_BLAST:
                animationActor = boom(animGroup, position, duration,
                        scale, Frames.bubbleSprite, 0, 0.5f, 0.5f);
                break;

            case SHARK_BLAST:
                animationActor = boom(animGroup, position, duration,
                        scale, Frames.sharkBlast, 0, 0.5f, 0.5f);
                break;

            case SHARK:
                animationActor = boom(animGroup, position, duration,
                        scale, Frames.shark, 0, 0.5f, 0.5f);
                break;

            case SAGA_SAVE:
                animationActor = boom(animGroup, position, duration,
                        scale, Frames.sagaSave, 0, 0.5f, 0.5f);
                break;

            case HOLLOW_BURST:
                animationActor = boom(animGroup, position, duration,
                        scale, Frames.hollowBurst, 0, 0.5f, 0.5f);
                break;

            case WATER_RIPPLE:
                animationActor = boom(animGroup, position, duration,
                        scale, Frames.waterRipple, 0, 0.5f, 0.5f);
                break;

            case DOG_ANI:
                // DOG_ANI alone loops, and it uses the same scale on both axes; origin 0.5, 0.5
                // centres it on its scaled size.
                animationActor = createObject(animGroup, position, duration,
                        scale, scale, Frames.dogAni, 0, Animation.PlayMode.LOOP, 0.5f, 0.5f);
                break;

        }

        return animationActor;
    }

    public static AnimationActor getAnimation(Vector2 position, AnimationType typeBlast) {
        float duration = duration(typeBlast);
        float scale = scale(typeBlast);

        // The looked-up duration and scale are forwarded, so callers of the four-argument overload
        // can override either one.
        return getAnimation(duration, position, typeBlast, scale);
    }

    /**
     * Each value equals the constant's ordinal, from 0 for LINE_BLAST to 11 for DOG_ANI.
     */
    public enum AnimationType {
        LINE_BLAST(0),
        SMOKE_PUFF(1),
        SAVE(2),
        TYPE_BOOM_COMMON(3),
        TYPE_BOMB_BLAST(4),
        BUBBLE_BLAST(5),
        SHARK_BLAST(6),
        SHARK(7),
        SAGA_SAVE(8),
        HOLLOW_BURST(9),
        WATER_RIPPLE(10),
        DOG_ANI(11);

        public final int value;

        AnimationType(int i) {
            value = i;
        }
    }


}
