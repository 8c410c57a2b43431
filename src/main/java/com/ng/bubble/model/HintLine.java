/*
 * Builds and animates the aiming guide, a row of small bubble sprites showing where a shot will
 * travel. init stores the launch point, the area size and cell-based spacing, and each draw call
 * then works out a bounce point where the aim ray meets a side bound and an end point along the
 * mirrored direction. It resizes the shared pool of dot sprites in the background group and lays
 * them out along both segments. The static variants clear earlier animations and hide dots past
 * the first one that touches a board entity, while drawDottedLine gives each dot a looping move
 * through the bounce. drawCircularStaticDottedLine draws one straight ray folded back at the side
 * margins. All state is static, so init must run before any draw, and every draw reads
 * Launcher.hitList.get(0), which must exist.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.ng.bubble.Assets;
import com.ng.bubble.Constants;
import com.ng.bubble.Main;
import com.ng.bubble.model.widget.Animal;
import com.ng.bubble.model.widget.Cube;
import com.ng.bubble.model.widget.Ghost;
import com.ng.bubble.model.widget.Morgana;
import com.ng.bubble.model.widget.PrimeEntity;
import com.ng.bubble.view.screen.GameScreen;
import com.ng.gdxutils.model.Position;

public class HintLine {
    // Dotted line variable
    private static Array<PrimeEntity> balls;
    /**
     * Origin of every line; only init sets it, so later draws all start from the same launch
     * point.
     */
    public static float startX, startY;
    /**
     * w sets the side bounds in drawDottedLine and drawStaticDottedLine, and h is the raw length
     * of each ray before it is walked back to a bound (and the base of the circular line's
     * length).
     */
    public static float w, h;
    /**
     * The first point is the bounce point and the second point is the end of the bounced segment;
     * drawDottedLine's looping animations read these fields again when they rebuild their loops.
     */
    public static float firstPointX, firstPointY, secondPointX, secondPointY;
    private static float ballGap;
    private static float ballSize;
    private static float ballScale;
    /**
     * Seconds of animation per unit of distance, so a dot moves 100 units per second; a dot 250
     * units from its target takes 2.5 s to get there.
     */
    private static float rayCastBubbleSpeed = 0.01f;

    /**
     * Set by drawStaticDottedLine to the corner of the last first-line slot and used by addAction
     * as the turning point of its animations.
     */
    private static float exactX, exactY;
    /**
     * Upper limit on the bounced segment's length; init sets it to 2.5 cells.
     */
    private static float secondLineLength;
    /**
     * Multiplier of h for the circular line's length: 0.6 normally and 4 once extendLine runs;
     * init resets it to 0.6.
     */
    public static float extendFactor = 0.6f;

    /**
     * Collapses all three points onto the source so that nothing points anywhere until the first
     * draw, and starts a new empty pool.
     */
    public static void init(float w, float h, float sourceX, float sourceY) {
        balls = new Array<>();
        secondPointX = sourceX;
        firstPointX = sourceX;
        startX = sourceX;
        secondPointY = sourceY;
        firstPointY = sourceY;
        startY = sourceY;
        HintLine.w = w;
        HintLine.h = h;
        // With a cell side of 40 this gives a 100-unit bounced segment, a 20-unit gap, 46-unit
        // sprites drawn at a quarter scale, and 11.5 sprites per 230 units of ray.
        secondLineLength = Main.cellSide * 2.5f;
        ballGap = Main.cellSide * 0.5f;
        ballSize = Main.cellSide * 1.15f;
        ballScale = 0.25f;
        extendFactor = 0.6F;
    }

    /**
     * Lays out a still guide of two segments, from the origin to the bounce point and then along
     * the mirrored angle, sized to the current ray and cut off at the first dot that hits an
     * entity.
     */
    static void drawStaticDottedLine(float angleProjection) {
        float cosineValue = MathUtils.cosDeg(angleProjection);
        float sineValue = MathUtils.sinDeg(angleProjection);

        // Starts the bounce point a full h along the ray, which lands it past a side bound for any
        // slanted aim.
        firstPointX = startX + h * cosineValue;
        firstPointY = startY + h * sineValue;

        // The margin is negative, so the bounds lie two cells outside the play area: x must end up
        // at most w minus Main.startX plus two cells, and at least Main.startX minus two cells.
        // Each step moves the point back one unit along the ray, so it stops within a unit of the
        // bound. At 60 degrees each step pulls x in by 0.5.
        float margin = -Main.cellSide * 2;
        while (firstPointX > w - Main.startX - margin) {
            firstPointX -= cosineValue;
            firstPointY -= sineValue;
        }
        while (firstPointX < Main.startX + margin) {
            firstPointX -= cosineValue;
            firstPointY -= sineValue;
        }

        // Mirroring the angle about 90 degrees flips only the horizontal direction, as a wall
        // bounce does. At exactly 90 the bounced segment goes straight on up.
        float reflectionAngle = 180f - angleProjection;
        float cosReflection = MathUtils.cosDeg(reflectionAngle);
        float sinReflection = MathUtils.sinDeg(reflectionAngle);

        // The bounced segment also starts h long and is then shortened below.
        if (angleProjection < 90) {
            secondPointX = firstPointX + h * cosReflection;
            secondPointY = firstPointY + h * sinReflection;
        } else if (angleProjection >= 90) {
            secondPointX = firstPointX + h * cosReflection;
            secondPointY = firstPointY + h * sinReflection;
        }
        float distance = (float) Math.sqrt(Vector2.dst2(firstPointX, firstPointY, secondPointX, secondPointY));
        // Walks the end point back one unit at a time toward the bounce point until the segment is
        // no longer than secondLineLength.
        while (distance > secondLineLength) {
            secondPointX -= cosReflection;
            secondPointY -= sinReflection;
            distance = (float) Math.sqrt(Vector2.dst2(firstPointX, firstPointY, secondPointX, secondPointY));
        }
        float distFromOrigin = (float) Math.sqrt(Vector2.dst2(startX, startY, firstPointX, firstPointY));

        // The counts round down. With a gap of 20, a 250-unit first segment gives 12 dots and a
        // 100-unit bounced segment gives 5, so there are 17 in all.
        int firstLineBalls = (int) (distFromOrigin / ballGap);
        float distFromFirst = (float) Math.sqrt(Vector2.dst2(firstPointX, firstPointY, secondPointX, secondPointY));
        int secondLineBalls = (int) (distFromFirst / ballGap);

        // The dots wear the loaded bubble's texture. The pool is grown or shrunk until its size
        // matches the count exactly, and popped sprites are also taken off the stage.
        PrimeEntity hitObject = Launcher.hitList.get(0);
        while (firstLineBalls + secondLineBalls > balls.size) {
            PrimeEntity image = new PrimeEntity(getTexture(hitObject), GameScreen.bgGroup, ballSize, ballSize);
            image.setScale(ballScale);
            balls.add(image);
        }
        while (firstLineBalls + secondLineBalls < balls.size) {
            balls.pop().remove();
        }
        {
            // exactX and exactY are the last first-line slot, shifted by half a sprite so that its
            // lower-left corner centres it. offset spreads the distance left over past that slot
            // evenly across the first-line gaps.
            exactX = startX + firstLineBalls * ballGap * cosineValue - ballSize / 2f;
            exactY = startY + firstLineBalls * ballGap * sineValue - ballSize / 2f;
            float exactDistance = (float) Math.sqrt(Vector2.dst2(startX, startY, exactX, exactY));
            float offset = distFromOrigin - exactDistance;
            offset = offset / firstLineBalls;

            // Each ball is placed relative to the previous one, switching to the reflected direction on the second line
            for (int i = 0;i<firstLineBalls + secondLineBalls;i++) {
                // Index firstLineBalls itself still steps along the aim direction; only the dots
                // after it follow the mirrored direction.
                if (i > 0) {
                    if (i <= firstLineBalls) {
                        balls.get(i).setPosition(balls.get(i - 1).getPosition().x + (ballGap + offset) * cosineValue - ballSize / 2f, balls.get(i - 1).getPosition().y + (ballGap + offset) * sineValue - ballSize / 2f);
                    } else {
                        balls.get(i).setPosition(balls.get(i - 1).getPosition().x + (ballGap + offset) * cosReflection - ballSize / 2f, balls.get(i - 1).getPosition().y + (ballGap + offset) * sinReflection - ballSize / 2f);
                    }
                } else {
                    // First ball is placed relative to the start point
                    balls.get(i).setPosition(startX + (ballGap + offset) * cosineValue - ballSize / 2f, startY + (ballGap + offset) * sineValue - ballSize / 2f);
                }
            }
            // Brings the loaded bubble to the front of its parent's draw order so that it stays
            // drawn above its siblings.
            Launcher.hitList.get(0).toFront();

            for (PrimeEntity ball : balls) {
                ball.setVisible(true);
            }

            {
                //Remove action from previous balls
                for (PrimeEntity primeEntity : balls) {
                    // drawDottedLine leaves looping move actions on these sprites; without this
                    // removal the still guide would keep moving.
                    for (Action action : primeEntity.getActions()) {
                        primeEntity.removeAction(action);
                    }
                }
                // Hide every ball after the first one that touches an entity
                outerLoop:
                for (PrimeEntity ball : balls) {
                    // The shared vector takes the dot's stage position and is turned into
                    // objectGroup coordinates so that it can be compared with entity positions.
                    vector2.set(ball.getPosition());
                    GameScreen.objectGroup.stageToLocalCoordinates(vector2);

                    for (PrimeEntity obj : PrimeEntity.entityList) {
                        // The touching dot stays visible, every later one is hidden, and the
                        // labelled break ends both loops after the first hit.
                        if (Helper.getDistance(vector2, obj.getPosition()) <= Helper.centricSquareDistance) {
                            for (int i = balls.indexOf(ball, true) + 1; i < balls.size; i++) {
                                balls.get(i).setVisible(false);
                            }
                            break outerLoop;
                        }
                    }
                }
            }
        }
    }

    /**
     * Lengthens the circular line to four times h from the next drawCircularStaticDottedLine call
     * on.
     */
    public static void extendLine() {
        extendFactor = 4f;
    }
    /**
     * Compares against exactly 4, so any other value, including init's 0.6, counts as a normal
     * line.
     */
    public static boolean isExtendedLine() {
        return extendFactor == 4f;
    }
    /**
     * Draws a single straight ray of extendFactor times h from the origin, folds any dot that
     * crosses a side margin back inside, and hides the dots past the first collision.
     */
    static void drawCircularStaticDottedLine(float angleProjection) {
        float cosineValue = MathUtils.cosDeg(angleProjection);
        float sineValue = MathUtils.sinDeg(angleProjection);
        // With h = 800 the normal factor gives 480 units, or 24 dots at a gap of 20; the extended
        // factor gives 3200 units, or 160 dots.
        float lineSize = extendFactor * h;
        firstPointX = startX + lineSize * cosineValue;
        firstPointY = startY + lineSize * sineValue;
        //Distance between start and 1st point
        float distance = (float) Math.sqrt(Vector2.dst2(startX, startY, firstPointX, firstPointY));

        int firstLineBalls = (int) (distance / ballGap);
        PrimeEntity hitObject = Launcher.hitList.get(0);

        // The pool only grows here, and the loops below go over the whole pool, so dots left by a
        // longer earlier line are also laid out and shown. balls.get(0) needs at least one dot.
        while (firstLineBalls > balls.size) {
            PrimeEntity image = new PrimeEntity(getTexture(hitObject), GameScreen.bgGroup, ballSize, ballSize);
            image.setScale(ballScale);
            balls.add(image);
        }
        {//1st Ball sits at the start point
            balls.get(0).setPosition(startX - ballSize / 2, startY - ballSize / 2);
        }
        for (int i = 1; i < balls.size; i++) {
            PrimeEntity entity = balls.get(i);
            // Each dot is one gap past the previous dot's corner; the half-sprite shift is applied
            // once, on the first dot.
            float x = balls.get(i - 1).getX();
            entity.setPosition(x + ballGap * cosineValue, balls.get(i - 1).getY() + ballGap * sineValue);
        }
        // Left margin is a quarter cell left of Main.startX; the right one is (DEPTH + 0.5) cells
        // past it, less a sprite, plus a quarter cell. With startX 20, cell 40, DEPTH 11 and
        // sprite 46, the bounds are 10 and 444.
        float extra = Main.cellSide * .25f;
        float margin = Main.startX - extra;
        float bubble_space = Constants.DEPTH * Main.cellSide + Main.cellSide * 0.5f;
        float margin1 = Main.startX + bubble_space - ballSize + extra;
        // Fold balls that cross a side margin back inside, like a bounce off the wall
        for (PrimeEntity primeEntity : balls) {
            // Mirrors x about the crossed margin: with a left margin of 10, x = 4 becomes 16, and
            // with a right margin of 444, x = 460 becomes 428. It repeats because one fold can
            // overshoot the other side. y is unchanged, so the folded dots zigzag upward.
            while (primeEntity.getX() < margin || primeEntity.getX() > margin1) {
                if (primeEntity.getX() < margin) {
                    float excess = margin - primeEntity.getX();
                    primeEntity.setPosition(margin + excess, primeEntity.getY());
                }
                if (primeEntity.getX() > margin1) {
                    float excess = primeEntity.getX() - margin1;
                    primeEntity.setPosition(margin1 - excess, primeEntity.getY());
                }
            }
        }
        Launcher.hitList.get(0).toFront();
        for (PrimeEntity ball : balls) {
            ball.setVisible(true);
        }
        {
            //Remove action from previous balls
            for (PrimeEntity primeEntity : balls) {
                Array<Action> actions = primeEntity.getActions();
                for (Action action : actions) {
                    primeEntity.removeAction(action);
                }
            }
            for (PrimeEntity ball : balls) {
                vector2.set(ball.getPosition());
                GameScreen.objectGroup.stageToLocalCoordinates(vector2);

                // A dot counts as a hit if any of the four entity kinds reports a collision at its
                // objectGroup position.
                if (PrimeEntity.checkCollision(vector2) || Ghost.checkCollision(vector2) || Morgana.checkCollision(vector2) || Animal.checkCollision(vector2)) {
                    int row = balls.indexOf(ball, true);
                    for (int i = row + 1; i < balls.size; i++) {
                        balls.get(i).setVisible(false);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Scratch vector shared by both static draws and overwritten for every dot, so it holds no
     * value between calls.
     */
    static Vector2 vector2 = new Vector2();

    /**
     * Loops dots over the aim path. When hitBorder is set, first-line dots move to the exact point
     * and then to the second point, while second-line dots go straight to the second point. Each
     * dot then jumps to the launcher's circular position and repeats the full path forever.
     * Otherwise dots 0 through row move to finalPos and loop from the launcher position to it.
     * Durations scale with distance, so every dot moves at the same speed.
     */
    private static void addAction(Vector2 finalPos, int row, int firstLineBalls, int secondLineBalls, boolean hitBorder) {
        if (hitBorder) {
            // This holds a length; it becomes a duration only once it is multiplied by
            // rayCastBubbleSpeed.
            float timeSecond = (float) Math.sqrt(Vector2.dst2(exactX, exactY, secondPointX, secondPointY));
            // The Position object is captured once, but its x and y are read each time a loop
            // restarts.
            Position position = Launcher.circularPosition.get(0);
            float ti = (float) Math.sqrt(Vector2.dst2(position.x, position.y, exactX, exactY));
            for (int i = 0; i < firstLineBalls + secondLineBalls; i++) {
                PrimeEntity primeEntity = balls.get(i);
                if (i < firstLineBalls) {
                    float actionTime = (float) Math.sqrt(Vector2.dst2(balls.get(i).getX(), balls.get(i).getY(), exactX, exactY));
                    primeEntity.addAction(Actions.sequence(Actions.moveTo(exactX, exactY, rayCastBubbleSpeed * actionTime), Actions.moveTo(secondPointX, secondPointY, rayCastBubbleSpeed * timeSecond), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            primeEntity.setPosition(position.x, position.y);
                            primeEntity.addAction(Actions.forever(Actions.sequence(Actions.moveTo(exactX, exactY, ti * rayCastBubbleSpeed), Actions.moveTo(secondPointX, secondPointY, timeSecond * rayCastBubbleSpeed), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    primeEntity.setPosition(position.x, position.y);
                                }
                            }))));
                        }
                    })));
                } else {
                    float actionTime = (float) Math.sqrt(Vector2.dst2(balls.get(i).getX(), balls.get(i).getY(), secondPointX, secondPointY));
                    primeEntity.addAction(Actions.sequence(Actions.moveTo(secondPointX, secondPointY, rayCastBubbleSpeed * actionTime), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            primeEntity.setPosition(position.x, position.y);
                            primeEntity.addAction(Actions.forever(Actions.sequence(Actions.moveTo(exactX, exactY, ti * rayCastBubbleSpeed), Actions.moveTo(secondPointX, secondPointY, timeSecond * rayCastBubbleSpeed), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    primeEntity.setPosition(position.x, position.y);
                                }
                            }))));
                        }
                    })));

                }
            }
        } else {
            // row is inclusive, so row + 1 dots get animated.
            for (int i = 0; i <= row; i++) {
                if (i <= row) {
                    float actionTime = (float) Math.sqrt(Vector2.dst2(balls.get(i).getX(), balls.get(i).getY(), finalPos.x, finalPos.y));
                    PrimeEntity primeEntity = balls.get(i);
                    Position position = Launcher.circularPosition.get(0);
                    primeEntity.addAction(Actions.sequence(Actions.moveTo(finalPos.x, finalPos.y, rayCastBubbleSpeed * actionTime), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            primeEntity.setPosition(position.x, position.y);
                            float time = (float) Math.sqrt(Vector2.dst2(position.x, position.y, finalPos.x, finalPos.y));
                            float second = (float) Math.sqrt(Vector2.dst2(firstPointX, firstPointY, secondPointX, secondPointY));
                            primeEntity.addAction(Actions.forever(Actions.sequence(Actions.moveTo(finalPos.x, finalPos.y, rayCastBubbleSpeed * time), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    primeEntity.setPosition(position.x, position.y);
                                }
                            }))));
                        }
                    })));
                }
            }
        }
    }

    /**
     * Normal bubbles use the atlas region named by objectId_common at the bubble type's value;
     * other bubbles use the texture looked up by their resource name.
     */
    private static TextureRegion getTexture(PrimeEntity hitObject) {
        TextureRegion textureRegion;
        if (hitObject.isNormal()) {
            textureRegion = Assets.getAssets().primeAtlas.findRegion(PrimeEntity.objectId_common[hitObject.bubbleType.value]);
        } else {
            textureRegion = Assets.getAssets().getBubbleTex(hitObject.bubbleType.resourceName);
        }
        return textureRegion;
    }


    /**
     * Lays out the guide along the aim ray and its bounce and gives every dot a looping animation.
     * The dots then run from the launch point through the bounce point to the end point as a
     * moving stream.
     */
    public static void drawDottedLine(float angleProjection) {

        float cosAngle = MathUtils.cosDeg(angleProjection);
        float sinAngle = MathUtils.sinDeg(angleProjection);

        firstPointX = startX + h * cosAngle;
        firstPointY = startY + h * sinAngle;
        // The side bounds here are 2% in from each edge plus Main.startX: with w = 720 and startX
        // = 20, x must stay between 34.4 and 685.6.
        while (firstPointX > w * 0.98f - Main.startX) {
            firstPointX -= cosAngle;
            firstPointY -= sinAngle;
        }
        while (firstPointX < w * 0.02f + Main.startX) {
            firstPointX -= cosAngle;
            firstPointY -= sinAngle;
        }

        boolean isSecondPoint = true;
        int boardRow = Cube.getBoardRow();
        if (boardRow > Constants.VERTICAL_DEPTH) {
            int extraRows = boardRow - Constants.VERTICAL_DEPTH;
        }

        float reflectionAngle = 180f - angleProjection;
        float cosReflection = MathUtils.cosDeg(reflectionAngle);
        float sinReflection = MathUtils.sinDeg(reflectionAngle);
        if (isSecondPoint) {
            if (angleProjection < 90) {
                secondPointX = firstPointX + h * cosReflection;
                secondPointY = firstPointY + h * sinReflection;
            } else if (angleProjection >= 90) {
                secondPointX = firstPointX + h * cosReflection;
                secondPointY = firstPointY + h * sinReflection;
            }
            float distance = (float) Math.sqrt(Vector2.dst2(firstPointX, firstPointY, secondPointX, secondPointY));
            while (distance > secondLineLength) {
                secondPointX -= cosReflection;
                secondPointY -= sinReflection;
                distance = (float) Math.sqrt(Vector2.dst2(firstPointX, firstPointY, secondPointX, secondPointY));
            }
        }


        // The extra slot puts a dot at the origin. With 250 units and a gap of 20, the first line
        // gets 12 + 1 = 13 dots.
        float distFromOrigin = (float) Math.sqrt(Vector2.dst2(startX, startY, firstPointX, firstPointY));
        int firstLineBalls = (int) (distFromOrigin / ballGap);
        firstLineBalls++;
        float distance = (float) Math.sqrt(Vector2.dst2(firstPointX, firstPointY, secondPointX, secondPointY));
        int secondLineBalls = (int) (distance / ballGap);

        //without a second point only one ball marks the end
        if (!isSecondPoint) {
            secondLineBalls = 1;
        }
        PrimeEntity hitObject = Launcher.hitList.get(0);
        TextureRegion textureRegion;
        // For normal bubbles the texture comes from Assets.getPrime's primeObjects entry at the
        // bubble type's value, not from the atlas lookup in getTexture.
        if (hitObject.isNormal()) {
            textureRegion = Assets.getPrime().primeObjects.get(hitObject.bubbleType.value).textureRegion;
        } else {
            textureRegion = Assets.getAssets().getBubbleTex(hitObject.bubbleType.resourceName);
        }

        while (firstLineBalls + secondLineBalls > balls.size) {
            PrimeEntity image = new PrimeEntity(textureRegion, GameScreen.bgGroup, ballSize, ballSize);
            balls.add(image);
        }
        while (firstLineBalls + secondLineBalls < balls.size) {
            balls.pop().remove();
        }

        // The corner of the last straight slot, (firstLineBalls - 1) gaps out; offset then spreads
        // the remaining distance across firstLineBalls.
        float xFinal = startX + (firstLineBalls - 1) * ballGap * cosAngle - ballSize / 2f;
        float yFinal = startY + (firstLineBalls - 1) * ballGap * sinAngle - ballSize / 2f;
        float distanceFinal = (float) Math.sqrt(Vector2.dst2(startX, startY, xFinal, yFinal));
        float offset = distFromOrigin - distanceFinal;
        offset = offset / firstLineBalls;

        if (isSecondPoint) {
            // After this, the sprites from index firstLineBalls - 1 on lie on the bounced segment.
            firstLineBalls += 1;
        }

        // Every sprite in the pool is given its straight-line slot first, at i steps of (gap +
        // offset) from the origin, centred on the slot.
        for (int i = 0;i<balls.size;i++) {
            balls.get(i).setPosition(startX + i * (ballGap + offset) * cosAngle - ballSize / 2f, startY + i * (ballGap + offset) * sinAngle - ballSize / 2f);
            if (isSecondPoint) {
                // With 13 first-line dots and 5 bounced ones, the pool holds 18 and the count
                // becomes 14, so dots 13 to 17 move onto the bounce. They are placed 5, 4, 3, 2
                // and 1 steps from the bounce point, so the first bounced dot sits farthest out.
                if (i >= firstLineBalls - 1) {
                    // Sprites from the last slot on are moved from the straight line onto the
                    // bounce direction, measured from the bounce point.
                    balls.get(i).setPosition(firstPointX + (balls.size - i) * (ballGap + offset) * cosReflection - ballSize / 2f, firstPointY + (balls.size - i) * (ballGap + offset) * sinReflection - ballSize / 2f);
                }
            }
            if (i == firstLineBalls - 1) {
                if (!isSecondPoint) {
                    balls.get(i).setVisible(false);
                }
            }
            // Old looping actions are dropped so that the new sequences do not stack on top of
            // them.
            if (balls.get(i).hasActions()) {
                for (Action action : balls.get(i).getActions()) {
                    balls.get(i).removeAction(action);
                }
            }

            // The launcher position is read here and captured by the runnables, so each loop
            // restarts from where the launcher was at draw time.
            float sourceX = Launcher.circularPosition.get(0).x;
            float sourceY = Launcher.circularPosition.get(0).y;
            // A first-line dot's first pass takes time in proportion to its distance from the
            // bounce point. Because every dot then repeats the same full-length loop, they keep
            // their relative spacing.
            if (i < firstLineBalls - 1) {
                float actionTime = (float) Math.sqrt(Vector2.dst2(balls.get(i).getX(), balls.get(i).getY(), firstPointX, firstPointY));
                float timeSecond = (float) Math.sqrt(Vector2.dst2(firstPointX, firstPointY, secondPointX, secondPointY));
                PrimeEntity image = balls.get(i);
                if (isSecondPoint) {
                    image.addAction(Actions.sequence(Actions.moveTo(firstPointX, firstPointY, rayCastBubbleSpeed * actionTime), Actions.moveTo(secondPointX, secondPointY, rayCastBubbleSpeed * timeSecond), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            image.setPosition(sourceX, sourceY);
                            // These lengths are read from the static points when the first pass
                            // ends, so a newer draw call before then changes the looped path.
                            float time = (float) Math.sqrt(Vector2.dst2(sourceX, sourceY, firstPointX, firstPointY));
                            float second = (float) Math.sqrt(Vector2.dst2(firstPointX, firstPointY, secondPointX, secondPointY));

                            image.addAction(Actions.forever(Actions.sequence(Actions.moveTo(firstPointX, firstPointY, rayCastBubbleSpeed * time), Actions.moveTo(secondPointX, secondPointY, rayCastBubbleSpeed * second), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    image.setPosition(sourceX, sourceY);
                                }
                            }))));
                        }
                    })));
                } else {
                    image.addAction(Actions.sequence(Actions.moveTo(firstPointX, firstPointY, rayCastBubbleSpeed * actionTime), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            image.setPosition(sourceX, sourceY);
                            float time = (float) Math.sqrt(Vector2.dst2(sourceX, sourceY, firstPointX, firstPointY));
                            float second = (float) Math.sqrt(Vector2.dst2(firstPointX, firstPointY, secondPointX, secondPointY));
                            image.addAction(Actions.forever(Actions.sequence(Actions.moveTo(firstPointX, firstPointY, rayCastBubbleSpeed * time), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    image.setPosition(sourceX, sourceY);
                                }
                            }))));
                        }
                    })));
                }
            } else {
                PrimeEntity image = balls.get(i);
                // A bounced dot covers its first move in half the time the segment length would
                // give, then joins the same full loop as the others.
                float second = (float) Math.sqrt(Vector2.dst2(firstPointX, firstPointY, secondPointX, secondPointY));
                if (isSecondPoint) {
                    image.addAction(Actions.sequence(Actions.moveTo(secondPointX, secondPointY, rayCastBubbleSpeed * second * 0.5f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            image.setPosition(sourceX, sourceY);
                            float time = (float) Math.sqrt(Vector2.dst2(sourceX, sourceY, firstPointX, firstPointY));
                            float timeSecond = (float) Math.sqrt(Vector2.dst2(firstPointX, firstPointY, secondPointX, secondPointY));
                            image.addAction(Actions.forever(Actions.sequence(Actions.moveTo(firstPointX, firstPointY, rayCastBubbleSpeed * time), Actions.moveTo(secondPointX, secondPointY, rayCastBubbleSpeed * timeSecond), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    image.setPosition(sourceX, sourceY);
                                }
                            }))));
                        }
                    })));
                }
            }
        }
        // Keeps the loaded bubble drawn above the other actors in its parent group.
        Launcher.hitList.get(0).toFront();
    }

    /**
     * Collapses both points onto the given spot and takes every dot sprite off the stage, so the
     * next draw rebuilds the pool from scratch; the origin is left unchanged.
     */
    static void setDefaultValue(float x, float y) {
        secondPointX = x;
        firstPointX = x;
        secondPointY = y;
        firstPointY = y;
        for (PrimeEntity image : balls) {
            image.remove();
        }
        balls.clear();
    }
}
