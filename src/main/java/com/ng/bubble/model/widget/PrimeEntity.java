/*
 * Models each board bubble as a scene2d Image and keeps static, board-wide state that the rest of
 * the game reads: entityList, fireList, hollowBubbleList, the shared objectGroup and the bubble
 * size. init must run before any make call, because make relies on size, objectGroup and
 * entityList created there. make builds the actor, marks the empty Cube under its centre as
 * holding an object and records it. Most transformation helpers replace a bubble by calling remove
 * on its Cube and then make at the same position. remove either detaches the actor or, with fall
 * set, hands it to act, which integrates a thrown parabola until it drops below 35% of screen
 * height. Each frame act also keeps any attached bubbleComponent aligned and refreshes the rotated
 * bounding box.
 */
package com.ng.bubble.model.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.ng.bubble.Assets;
import com.ng.bubble.Constants;
import com.ng.bubble.Main;
import com.ng.bubble.SoundManager;
import com.ng.bubble.model.AnimationBuilder;
import com.ng.bubble.model.BubbleType;
import com.ng.bubble.model.Helper;
import com.ng.bubble.model.MotionState;
import com.ng.bubble.model.Path;
import com.ng.bubble.model.Type;
import com.ng.bubble.model.UI;
import com.ng.bubble.view.screen.GameScreen;
import com.ng.gdxutils.model.GroupBuilder;
import com.ng.gdxutils.model.ImageBuilder;
import com.ng.gdxutils.model.MoveAlongAction;
import com.ng.gdxutils.model.Position;
import com.ng.gdxutils.model.Size;

public class PrimeEntity extends Image {

    /**
     * Bubbles already consumed by a fire shot or a blank burst in checkCollision; the contains
     * test stops one bubble being handled twice while it still overlaps the shot.
     */
    public static Array<PrimeEntity> fireList;
    public static Array<PrimeEntity> hollowBubbleList;
    /**
     * Every bubble built by make; remove and removeFromObjectGroup take entries out, and
     * isAllInStaticState, morph and spelled actions and both checkCollision methods iterate it.
     */
    public static Array<PrimeEntity> entityList;
    /**
     * Indexed by bubbleType.value in getScoreColor; built by init.
     */
    public static Color[] color;
    /**
     * Raised by the constructor for each COLLECTABLE, lowered in collectCollectable and reset to
     * zero by init.
     */
    public static int collectableTotalCount;
    public static String[] objectId_common;
    public static Group objectGroup;
    public static Size size;
    /**
     * Throw angles in degrees, measured from vertical, picked at random in setInitialVelocity.
     */
    public static Array<Integer> angleArray;
    public static Array<Float> throwVelocityArray;
    /**
     * Counter advanced by findTopRec; recursion stops when it reaches 3.
     */
    public int rocketBreak;
    public MotionState motionState = MotionState.STATIC;
    public BubbleType bubbleType;
    public Position position;
    public boolean hasTop;
    public boolean locked;
    /**
     * Secondary actor drawn with this bubble: rotating cloud, black hole, freeze or morph cover,
     * or a TopObject when hasTop is set; act keeps it aligned.
     */
    public Actor bubbleComponent;
    /**
     * Type held before addFreezeCover or addMorphCover overwrote bubbleType.
     */
    public BubbleType typeBeforeCover;
    public int shrinkPower = 2;
    boolean pending;
    /**
     * Index into Assets.getPrime().primeObjects; getRandomObject gathers these from normal
     * on-screen bubbles.
     */
    private int jsonInput;
    /**
     * Distinct jsonInput values rebuilt by each getRandomObject(true) call; spelledBubbleAction
     * reads its size after rolling.
     */
    private static IntArray availableOnBoard;
    private float timeScale = 4;
    private BoundsCalculator calculator = new BoundsCalculator();
    /**
     * Axis-aligned box around the scaled and rotated bubble, recomputed every act call.
     */
    private Rectangle boundRect;
    /**
     * Set by setInitialVelocity; switches act to falling motion and makes remove skip clearing the
     * Cube.
     */
    private boolean isFall;
    private Vector2 initialVelocity;
    private int throwAngle;
    private float throwVelocity;

    private static final String TAG = PrimeEntity.class.getSimpleName();

    static {

        // Constants.OBJECT_COLOR must not exceed the eight ids here, or the copy loop indexes past
        // the array.
        String[] id = {"bubble (1)", "bubble (2)", "bubble (3)", "bubble (4)", "bubble (5)", "bubble (6)", "bubble (7)", "bubble (8)"};

        objectId_common = new String[Constants.OBJECT_COLOR];
        for (int i = 0; i < Constants.OBJECT_COLOR; i++) {
            objectId_common[i] = id[i];
        }
        angleArray = new Array<Integer>();
        angleArray.addAll(new Integer[]{30, 15, 0, 330, 345});
        throwVelocityArray = new Array<Float>();
        // Speeds of half, one and two cell sides.
        throwVelocityArray.addAll(new Float[]{Main.cellSide * 0.5f, Main.cellSide, Main.cellSide * 2});
        // gravity is declared further down without an initializer, so this assignment in the
        // static block stays in force; it is 10% of screen height, e.g. 108 on a 1080 px tall
        // screen.
        gravity = new Vector2(0, Gdx.graphics.getHeight() * 0.1f);
    }

    /**
     * Builds a BLUE bubble that is added to the group but neither registered in entityList nor
     * marked on a Cube; position is taken from the actor's current coordinates.
     */
    public PrimeEntity(TextureRegion paramTexture, Group paramGroup,
                       float paramW, float paramH) {
        super(paramTexture);
        setSize(paramW, paramH);
        setOrigin(paramW / 2, paramH / 2);
        paramGroup.addActor(this);

        bubbleType = BubbleType.BLUE;
        position = Position.makePosition(getX() + getOriginX(), getY()
                + getOriginY());
        boundRect = new Rectangle();

    }

    static String NAME_OBJECT = "object";

    private static Vector2 gravity;


    /**
     * paramPos is the centre, so the actor's bottom-left is shifted by half the size in each axis.
     */
    private PrimeEntity(Group paramGroup, final TextureRegion paramTexture, final Size paramSize,
                        final Position paramPos, BubbleType paramObjectType) {
        super(paramTexture);
        if (paramObjectType == BubbleType.COLLECTABLE)
            collectableTotalCount++;
        float scaleFactor = 1f;
        Size scaledSize = Size.makeSize(paramSize.x * scaleFactor, paramSize.y * scaleFactor);
        setSize(scaledSize.x, scaledSize.y);
        setPosition(paramPos.x - scaledSize.x / 2, paramPos.y - scaledSize.y / 2);
        setOrigin(scaledSize.x / 2, scaledSize.y / 2);
        boundRect = new Rectangle();
        if (paramObjectType != BubbleType.ANONYMOUS) paramGroup.addActor(this);

        // For ANONYMOUS the bubble is added to the group only after the cloud image is built, so
        // it comes later in the group's child order than anything added during that call.
        if (paramObjectType == BubbleType.ANONYMOUS) {
            TextureRegion cloudRotator = Assets.getAssets().getCloudRotator();
            float h = this.getHeight(), w = this.getWidth(), x = this.getX(), y = this.getY();
            bubbleComponent = ImageBuilder.makeImage(paramGroup, cloudRotator, h, w, x, y + this.getHeight());
            bubbleComponent.rotateBy(MathUtils.random(0, 360));
            bubbleComponent.addAction(Actions.forever(Actions.rotateBy(360, 2f)));
            bubbleComponent.setTouchable(Touchable.disabled);
            paramGroup.addActor(this);
        } else if (paramObjectType == BubbleType.SHRINK) {

            // The hole is 25% larger than the bubble; act offsets it by 0.125 of the width and
            // height, e.g. a 100 px bubble gets a 125 px hole shifted 12.5 px left and down so it
            // stays centred.
            float holeSideW = scaledSize.x * 1.25f;
            float holeSideH = scaledSize.y * 1.25f;
            bubbleComponent = ImageBuilder.makeImage(paramGroup, Assets.getAssets().getBlackHoleTex(1), holeSideW, holeSideH, paramPos.x, paramPos.y);

            bubbleComponent.addAction(Actions.forever(Actions.rotateBy(360, 5f)));
            bubbleComponent.setTouchable(Touchable.disabled);
            // The bubble spins the opposite way to the hole at the same 5 s period.
            addAction(Actions.forever(Actions.rotateBy(-360, 5f)));

        }
        // getObject(Position) accepts a hit actor only when it carries this name.
        setName(NAME_OBJECT);
        bubbleType = paramObjectType;
        position = Position.makePosition(getX() + getOriginX(), getY() + getOriginY());

    }


    /**
     * Resets all board-wide lists and the collectable counter, then creates the group that holds
     * every bubble; touchability childrenOnly lets hit tests reach the bubbles but not the group
     * itself.
     */
    public static Group init(Group paraGroup) {
        // Bubbles are 3% larger than a cell, so neighbours overlap slightly.
        size = new Size(Main.cellSide * 1.03f, Main.cellSide * 1.03f);
        entityList = new Array<PrimeEntity>();
        fireList = new Array<PrimeEntity>();
        hollowBubbleList = new Array<PrimeEntity>();
        availableOnBoard = new IntArray();
        collectableTotalCount = 0;
        objectGroup = GroupBuilder.makeGroup(paraGroup,
                0, 0, 1, 1, "objectGroup");
        objectGroup.setTouchable(Touchable.childrenOnly);
        color = new Color[]{Color.ORANGE, Color.YELLOW, Color.CYAN,
                Color.VIOLET, Color.BLUE, Color.GREEN, Color.RED,
                Color.GREEN, Color.WHITE};
        return objectGroup;
    }


    /**
     * Maps a primeObjects index to the BubbleType whose ordinal is that entry's index, then stores
     * the given jsonValue, overwriting the one the other overload derived.
     */
    public static PrimeEntity make(Group paramGroup, Size paramSize,
                                   Position paramPos, int jsonValue, float scale, boolean isOnBoard) {
        BubbleType objectType;
        objectType = BubbleType.values()[Assets.getPrime().primeObjects.get(jsonValue).index];
        PrimeEntity object = make(paramGroup, paramSize, paramPos, objectType, scale, isOnBoard);
        object.jsonInput = jsonValue;
        return object;
    }

    /**
     * Construction happens before the scale is applied; normal bubbles get their jsonInput by
     * reverse lookup so getRandomObject can group them by colour.
     */
    public static PrimeEntity make(final Group paramGroup, final Size paramSize,
                                   Position paramPos, BubbleType paramObjectType, float scale, boolean isOnBoard) {
        PrimeEntity object = new PrimeEntity(paramGroup,
                Assets.getAssets().getGenericBubbleTex(paramObjectType), paramSize, paramPos, paramObjectType);
        object.setScale(scale);
        if (object.isNormal()) object.jsonInput = getJsonValue(paramObjectType);
        // getCube hit-tests at the bubble's centre, so the bubble must already be placed; an
        // occupied cube keeps its current state.
        if (isOnBoard) {
            Cube cube = object.getCube();
            if (Cube.hasNothing(cube)) cube.setHasWhat(Cube.HAS.OBJECT);
        }
        entityList.add(object);
        return object;
    }

    public Color getScoreColor() {
        // With nine colours, a value of 9 or more falls back to white.
        return bubbleType.value < color.length ? color[bubbleType.value] : Color.WHITE;
    }

    /**
     * Linear search for the first primeObjects entry whose index equals the type's ordinal; with
     * no match it returns 0, the same as a match on the first entry.
     */
    public static int getJsonValue(BubbleType bubbleType) {
        int jsonValue = 0;
        int bubbleTypeInt = bubbleType.ordinal();
        for (int i = 0; i < Assets.getPrime().primeObjects.size(); i++) {
            if (Assets.getPrime().primeObjects.get(i).index == bubbleTypeInt) {
                jsonValue = i;
                break;
            }
        }
        return jsonValue;
    }

    /**
     * True for an empty list; false as soon as any bubble is in MOTION.
     */
    public static boolean isAllInStaticState() {
        for (PrimeEntity entity : PrimeEntity.entityList) {
            if (entity.motionState == MotionState.MOTION) return false;
        }
        return true;
    }

    /**
     * Lowers the collectable count and flies a two-cell icon from the bubble's stage position
     * toward a point at 45% width and 90% height, refreshing the target label when the 1 s path
     * ends.
     */
    public void collectCollectable() {
        collectableTotalCount--;
        Position pos = Position.makePosition(getX() + getWidth() / 2.0f, getY() + getHeight() / 2.0f);
        Vector2 stagePos = objectGroup.localToStageCoordinates(pos.cpy());
        final Image image = ImageBuilder.makeImage(UI.uiGroup, Assets.getAssets().getCollectTex(), Main.cellSide * 2, Main.cellSide * 2,
                stagePos.x, stagePos.y);

        float targetX = Main.w * 0.45f, targetY = Main.h * 0.90f;
        // Main.height cancels out, leaving stagePos.y minus targetY; e.g. start (100,500) and
        // target (216,900) give atan2(-400,116), about -73.8 degrees, which becomes 286.2.
        double cupVerticalOffset = (Main.height - targetY) - (Main.height - stagePos.y);
        double angle = Math.toDegrees(Math.atan2(cupVerticalOffset, (targetX - stagePos.x)));
        if (angle < 0) {
            angle += 360;
        }

        float lengthX = targetX - stagePos.x;
        float lengthY = targetY - stagePos.y;
        Vector2[] parabolaPoints = Path.getBucketPath(lengthX, lengthY, angle);

        MoveAlongAction moveParabola = MoveAlongAction.obtain(new Bezier(parabolaPoints), 1f);
        image.addAction(Actions.sequence(moveParabola, Actions.run(new Runnable() {
            @Override
            public void run() {
                image.remove();
                UI.targetLabel.setText(String.valueOf(GameScreen.levelData.getObtained()) + "/" + String.valueOf(GameScreen.levelData.totalTarget));
            }
        })));
    }

    public boolean isCollectable() {
        return bubbleType == BubbleType.COLLECTABLE;
    }

    public boolean isRocket() {
        return bubbleType == BubbleType.ROCKET;
    }

    /**
     * Removes this bubble, then sends a rocket image through five cubes alternating neighbour
     * indices 1 and 2, taking 0.1 s per step and clearing any object in each;
     * GameScreen.afterBlast runs after the last step.
     */
    public void rocketAction() {
        SoundManager.playSound(SoundManager.ROCKET_SOUND);
        final Cube cube = getCube();
        // getPosition still works after removal because it reads the actor's own coordinates,
        // which removal leaves unchanged.
        remove(cube.row, cube.column, false);
        // All five target cubes are resolved before animating, so the path is fixed from the
        // starting cube.
        final Cube c = cube.surroundingCubes.get(1);

        final Cube c1 = c.surroundingCubes.get(2);

        final Cube c2 = c1.surroundingCubes.get(1);

        final Cube c3 = c2.surroundingCubes.get(2);

        final Cube c4 = c3.surroundingCubes.get(1);

        final Image rocket = ImageBuilder.makeImage(objectGroup, Assets.getAssets().getRocketTex(), Main.cellSide, Main.cellSide,
                getPosition().x, getPosition().y);
        rocket.setTouchable(Touchable.disabled);

        rocket.addAction(Actions.sequence(Actions.moveTo(c.getX(), c.getY(), 0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (Cube.hasObject(c)) remove(c.row, c.column, false);
                    }
                }),
                Actions.moveTo(c1.getX(), c1.getY(), 0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (Cube.hasObject(c1)) remove(c1.row, c1.column, false);
                    }
                }),
                Actions.moveTo(c2.getX(), c2.getY(), 0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (Cube.hasObject(c2)) remove(c2.row, c2.column, false);
                    }
                }),
                Actions.moveTo(c3.getX(), c3.getY(), 0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (Cube.hasObject(c3)) remove(c3.row, c3.column, false);
                    }
                }),
                Actions.moveTo(c4.getX(), c4.getY(), 0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (Cube.hasObject(c4)) remove(c4.row, c4.column, false);
                        GameScreen.afterBlast();
                        rocket.remove();
                    }
                })));
    }

    /**
     * rocketBreak is incremented before the test, so from 0 the first two calls clear a cube and
     * the third stops. fromLeft is never reassigned, so only one of the two recursive branches
     * runs per call, alternating neighbour 1 and neighbour 0.
     */
    public void findTopRec(final Cube cube, boolean fromLeft) {
        rocketBreak += 1;
        if (rocketBreak != 3) {

            if (Cube.hasObject(cube)) remove(cube.row, cube.column, false);
            if (fromLeft) findTopRec(cube.surroundingCubes.get(1), !fromLeft);
            if (!fromLeft) findTopRec(cube.surroundingCubes.get(0), fromLeft);

        }
    }

    public boolean isPower() {
        return bubbleType.type == Type.POWER;
    }

    public boolean isNormal() {
        return bubbleType.type == Type.NORMAL;
    }

    public boolean isAnonymous() {
        return bubbleType == BubbleType.ANONYMOUS;
    }

    /**
     * Replaces a hidden-identity bubble with a colour already present on screen, with a smoke
     * puff.
     */
    public static void anonymousToIdentified(Cube cube) {
        remove(cube.row, cube.column, false);
        AnimationBuilder.getAnimation(cube.getPosition(), AnimationBuilder.AnimationType.SMOKE_PUFF);
        make(objectGroup, size, cube.getPosition(), getRandomObject(true), 1, true);

    }

    public boolean isHidden() {
        return bubbleType == BubbleType.HIDDEN;
    }

    /**
     * The replacement pops in from quarter scale to full over 0.5 s.
     */
    public static void hiddenToDefined(Cube cube, BubbleType bubbleType) {
        remove(cube.row, cube.column, false);
        PrimeEntity obj = make(objectGroup, size, cube.getPosition(), bubbleType, 1, true);
        obj.setScale(0.25f);
        obj.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut));
    }

    public boolean isStone() {
        return bubbleType == BubbleType.STONE;
    }

    public boolean isFire() {
        return bubbleType == BubbleType.FIRE;
    }

    public boolean isRainbow() {
        return bubbleType == BubbleType.RAINBOW;
    }

    public boolean isFreeze() {
        return bubbleType == BubbleType.FREEZE;
    }

    public boolean isRowBreaker() {
        return bubbleType == BubbleType.ROW_BREAKER;
    }

    public boolean isHurdle() {
        return bubbleType == BubbleType.HURDLE;
    }

    public boolean isLazy() {
        return bubbleType == BubbleType.LAZY;
    }

    public boolean isShrink() {
        return bubbleType == BubbleType.SHRINK;
    }

    public boolean isBomb() {
        return bubbleType == BubbleType.BOMB;
    }

    public boolean isShrinkGenerator() {
        return bubbleType == BubbleType.SHRINK_GENERATOR;
    }

    /**
     * Every occupied cube in the source row, across Constants.DEPTH columns, becomes SHRINK; the
     * source cube is then replaced again, so if it lies in the scanned columns its first SHRINK is
     * removed and rebuilt.
     */
    public static void generateShrinkRow(Cube cube) {
        for (int i = 0; i < Constants.DEPTH; i++) {
            Cube rowCube = Cube.getCube(cube.row, i);
            if (Cube.hasObject(rowCube)) {
                remove(rowCube.row, rowCube.column, false);
                make(objectGroup, size, rowCube.getPosition(),
                        BubbleType.SHRINK, 1, true);
            }
        }
        remove(cube.row, cube.column, false);
        make(objectGroup, size, cube.getPosition(),
                BubbleType.SHRINK, 1, true);

    }

    public boolean isRotator() {
        return bubbleType == BubbleType.ROTATOR;
    }

    /**
     * Runs only while GameScreen.isRotate is set and no bubble is moving; clockwise is always
     * true, so each rotator turns -60 degrees over 1 s and its neighbours rotate with it. Returns
     * false when skipped or when no rotator exists.
     */
    public static boolean rotateRotators() {
        boolean clockwise = true;
        boolean hasRotator = false;
        if (GameScreen.isRotate && isAllInStaticState())
            for (int i = 0; i < Cube.cubeList.size; i++) {
                Cube cube = Cube.cubeList.get(i);
                if (Cube.hasObject(cube)) {
                    PrimeEntity obj = cube.getObject();
                    if (obj.isRotator()) {
                        hasRotator = true;
                        obj.addAction(Actions.rotateBy(clockwise ? -60 : 60, 1));
                        cube.rotateSurrounding(clockwise);
                    }

                }
            }
        return hasRotator;
    }

    public boolean isWooden() {
        return bubbleType == BubbleType.WOOD || bubbleType == BubbleType.WOOD_CRACKED
                || bubbleType == BubbleType.WOOD_EXTREME_CRACKED;
    }

    /**
     * WOOD becomes WOOD_CRACKED and WOOD_CRACKED becomes WOOD_EXTREME_CRACKED; any other type is
     * simply removed. Sound and wood scrap play in every case.
     */
    public static void breakWooden(Cube cube, BubbleType type) {
        remove(cube.row, cube.column, false);
        if (type == BubbleType.WOOD) {
            make(objectGroup, size, cube.getPosition(), BubbleType.WOOD_CRACKED, 1, true);
        } else if (type == BubbleType.WOOD_CRACKED) {
            make(objectGroup, size, cube.getPosition(), BubbleType.WOOD_EXTREME_CRACKED, 1, true);
        }
        SoundManager.playSound(SoundManager.WOOD_EXPLODE);
        ScrapParticle.createScrap(cube, ScrapParticle.ScrapType.WOODEN);

    }

    public boolean hasIce() {
        return bubbleType == BubbleType.FREEZE;
    }

    /**
     * After this, bubbleType is FREEZE, so isFreeze and hasIce report true; the original type is
     * kept in typeBeforeCover.
     */
    public void addFreezeCover() {
        bubbleComponent = ImageBuilder.makeImage(objectGroup,
                Assets.getAssets().getBubbleTex(BubbleType.FREEZE.resourceName), getWidth(), getHeight(),
                getX() + getWidth() / 2f, getY() + getHeight() / 2f);
        typeBeforeCover = bubbleType;
        bubbleType = BubbleType.FREEZE;
        bubbleComponent.setTouchable(Touchable.disabled);
    }

    public void addMorphCover() {
        bubbleComponent = ImageBuilder.makeImage(objectGroup,
                Assets.getAssets().getMorphCoverTex(), getWidth(), getHeight(),
                getX() + getWidth() / 2f, getY() + getHeight() / 2f);
        typeBeforeCover = bubbleType;
        bubbleType = BubbleType.MORPH;
        bubbleComponent.setTouchable(Touchable.disabled);
    }

    /**
     * The replacement is a random on-screen colour, not typeBeforeCover.
     */
    public static void removeFreezeCover(Cube cube) {
        SoundManager.playSound(SoundManager.ICE_EXPLODE);
        ScrapParticle.createScrap(cube, ScrapParticle.ScrapType.ICE);
        remove(cube.row, cube.column, false);
        PrimeEntity obj = make(objectGroup, size, cube.getPosition(), getRandomObject(true), 1, true);
        obj.setScale(0.25f);
        obj.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.swingOut));

    }

    public boolean isMultiColored() {
        return bubbleType == BubbleType.MULTICOLOR;
    }

    /**
     * Vacant neighbours are collected before the centre is removed, then each one and the centre
     * are filled with the given type, popping in from quarter scale.
     */
    public static void multiColorGeneration(Cube cube, BubbleType type) {
        Array<Cube> list = cube.getSurroundingVacantBubbles();
        remove(cube.row, cube.column, false);
        for (Cube vacantCube : list) {
            PrimeEntity obj = make(objectGroup, size, vacantCube.getPosition(), type, 1, true);
            obj.setScale(0.25f);
            obj.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.sineOut));
        }
        PrimeEntity obj = make(objectGroup, size, cube.getPosition(), type, 1, true);
        obj.setScale(0.25f);
        obj.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.sineOut));

    }

    public boolean isSpelledBubble() {
        return bubbleType == BubbleType.SPELLED;
    }

    /**
     * Each morph bubble shrinks to half over 0.5 s, then is replaced by a random on-screen colour
     * that gets a new morph cover. The cube is captured before the animation because the runnable
     * runs on a later frame.
     */
    public static void morphBubbleAction() {

        for (int i = 0; i < entityList.size; i++) {
            PrimeEntity bubble = entityList.get(i);
            if (bubble.isMorph()) {
                final Cube cube = bubble.getCube();
                bubble.addAction(Actions.sequence(Actions.scaleTo(0.5f, 0.5f, 0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        remove(cube.row, cube.column, false);
                        PrimeEntity obj = make(objectGroup, size, cube.getPosition(), getRandomObject(true), 1, true);
                        obj.setScale(0.25f);
                        obj.addMorphCover();
                        obj.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.5f)));
                    }
                })));
            }
        }
    }

    /**
     * Normal neighbours are re-rolled until their colour differs from before; with at most one
     * colour on screen they are rolled once.
     */
    public static void spelledBubbleAction() {

        // obj stays the original neighbour throughout the loop, so each roll compares against its
        // type; only a roll that differs is animated.
        for (int i = 0; i < entityList.size; i++) {
            PrimeEntity bubble = entityList.get(i);
            if (bubble.isSpelledBubble()) {
                bubble.addAction(Actions.rotateBy(360, 0.5f));
                final Cube cube = bubble.getCube();
                for (Cube c : cube.getSurroundingBubbles(false)) {
                    PrimeEntity obj = c.getObject();
                    if (obj.bubbleType.type == Type.NORMAL) {

                        do {
                            remove(c.row, c.column, false);
                            PrimeEntity rerolled = make(objectGroup, size, c.getPosition(), getRandomObject(true), 1, true);
                            // Relies on make having placed the new bubble in cube c, so
                            // c.getObject returns the reroll.
                            if (c.getObject().bubbleType != obj.bubbleType) {
                                rerolled.setScale(0.25f);
                                rerolled.addAction(Actions.scaleTo(1, 1, 0.5f, Interpolation.sineOut));
                            }
                        } while (c.getObject().bubbleType == obj.bubbleType && availableOnBoard.size > 1);
                    }
                }
            }
        }
    }

    public float getCenterX() {
        return getX() + getWidth() / 2f;
    }

    public float getCenterY() {
        return getY() + getHeight() / 2f;
    }

    /**
     * The cube is marked empty whether or not it held an object. A collectable flies its icon and
     * a top component flies off; then the actor is either thrown (fall) or detached, and it always
     * leaves entityList.
     */
    public static final void remove(int row, int column, boolean fall) {
        Cube cube = Cube.getCube(row, column);
        cube.setHasWhat(Cube.HAS.NOTHING);
        PrimeEntity obj = cube.getObject();
        if (obj != null) {
            if (obj.isCollectable()) {
                obj.collectCollectable();
            }
            if (obj.hasTop) {
                ((TopObject) obj.bubbleComponent).fly(obj.getX(), obj.getY());
            }
            if (fall) {
                obj.setInitialVelocity();
            } else {
                obj.remove();
            }
            entityList.removeValue(obj, true);
        }
    }

    /**
     * The angle is measured from vertical, so x uses sine and y cosine: at 30 degrees and one cell
     * side of speed, x is 0.5 cell and y about 0.866 cell upward; 330 and 345 throw left.
     */
    private void setInitialVelocity() {
        initialVelocity = new Vector2();
        throwVelocity = throwVelocityArray.get(Main.random.nextInt(throwVelocityArray.size));
        throwAngle = angleArray.get(Main.random.nextInt(angleArray.size));
        initialVelocity.set((float) (throwVelocity * Math.sin(throwAngle * Math.PI / 180)),
                (float) (throwVelocity * Math.cos(throwAngle * Math.PI / 180)));
        isFall = true;
        // Reparenting leaves x and y in objectGroup coordinates, so the centre is converted
        // through objectGroup to stage space before being reapplied.
        UI.uiGroup.addActor(this);
        Vector2 pos = objectGroup.localToStageCoordinates(getPosition());
        setPosition(pos.x - getWidth() / 2f, pos.y - getHeight() / 2f);
    }

    /**
     * Clears the cube and list entry but leaves the actor on stage; an object must exist there,
     * since getObject returns null otherwise.
     */
    public static void removeFromObjectGroup(int row, int column) {
        PrimeEntity obj = getObject(row, column);
        Cube cube = obj.getCube();
        cube.setHasWhat(Cube.HAS.NOTHING);
        entityList.removeValue(obj, true);
    }

    public static PrimeEntity getObject(int row, int column) {
        Cube cube = Cube.getCube(row, column);
        PrimeEntity object = null;
        if (Cube.hasObject(cube)) {
            object = cube.getObject();
        }
        return object;
    }

    /**
     * On screen, returns the jsonInput of a random distinct normal colour present, plus any
     * appeared Morgana colour on Morgana levels, or 0 when none; otherwise MathUtils.random(4)
     * gives 0 to 4 inclusive.
     */
    public static int getRandomObject(boolean isOnScreen) {
        int randomColor;
        if (isOnScreen) {
            availableOnBoard.clear();
            for (Cube cube : Cube.getOnScreenCubes()) {
                if (Cube.hasObject(cube)) {
                    PrimeEntity object = cube.getObject();
                    if (object.isNormal() && !availableOnBoard.contains(object.jsonInput))
                        availableOnBoard.add(object.jsonInput);
                }
            }
            if (GameScreen.levelData.isMorganaLevel()) {
                for (Morgana morgana : Morgana.morganaList) {
                    if (morgana.isAppeared && !availableOnBoard.contains(morgana.jsonInput))
                        availableOnBoard.add(morgana.jsonInput);
                }
            }
            randomColor = 0;
            if (availableOnBoard.size > 0)
                randomColor = availableOnBoard.get(MathUtils.random(availableOnBoard.size - 1));
        } else {
            randomColor = MathUtils.random(4);
        }
        return randomColor;
    }

    public static void replaceNewObject(Cube cube) {
        remove(cube.row, cube.column, false);
        // Here the off-screen result is used directly as a BubbleType ordinal rather than a
        // primeObjects index.
        BubbleType bubbleType = BubbleType.values()[getRandomObject(false)];
        make(objectGroup, size, cube.getPosition(), bubbleType, 1.f, true);

    }

    public static void convertToLazy(Cube cube) {
        if (Cube.hasObject(cube)) {
            remove(cube.row, cube.column, false);
            // Lazy bubbles are made at 1.2 scale.
            make(objectGroup, size, cube.getPosition(), BubbleType.LAZY, 1.2f, true);
            SoundManager.playSound(SoundManager.LAZY_BUBBLE);
        }
    }

    /**
     * Hit-tests objectGroup in its local coordinates, touchable actors only, and returns null
     * unless the hit actor is named "object".
     */
    public static PrimeEntity getObject(Position paramPos) {
        Actor actor = objectGroup.hit(paramPos.x,
                paramPos.y, true);
        PrimeEntity object = null;
        if (actor != null && actor.getName() != null
                && actor.getName().equals(NAME_OBJECT))
            object = (PrimeEntity) actor;
        return object;
    }

    /**
     * Uses the bubble's centre as-is against Cube.cubeGroup; returns null when no actor named
     * "cube" is there.
     */
    public Cube getCube() {
        Position pos = getPosition();
        Cube cube = null;
        if (pos != null) {
            Actor actor = Cube.cubeGroup.hit(pos.x, pos.y, true);
            if (actor != null && actor.getName() != null
                    && actor.getName().equals("cube"))
                cube = (Cube) actor;
        }
        return cube;
    }

    /**
     * Every occupied cube in the list is removed as falling, whatever its type.
     */
    public static void fallDownIsolatedBubble(Array<Cube> list) {
        for (Cube cube : list) {
            if (Cube.hasObject(cube)) {

                PrimeEntity obj = cube.getObject();
                if (!obj.isNormal() && !obj.isHurdle()
                        && !obj.isAnonymous() && !obj.isStone()
                        && !obj.isRotator() && !obj.isWooden()) {
                    if (obj.isAnonymous()) {
                        AnimationBuilder.getAnimation(cube.getPosition(), AnimationBuilder.AnimationType.SMOKE_PUFF);
                    } else if (obj.isRowBreaker()) {

                    }
                }
                remove(cube.row, cube.column, true);
            }
        }
    }

    /**
     * Reuses this bubble's single Position, so a caller holding the result sees it change on the
     * next call.
     */
    public Position getPosition() {
        position.set(getX() + getWidth() / 2.f,
                getY() + getHeight() / 2.f);
        return position;
    }

    public boolean hasTop() {
        return hasTop;
    }

    public boolean isMorph() {
        return bubbleType == BubbleType.MORPH;
    }

    @Override
    public void act(float delta) {

        // Actions run first, so components follow the bubble's position after this frame's moves.
        super.act(delta);
        if (bubbleType.type == Type.SPECIAL) {
            if (isAnonymous()) {
                bubbleComponent.setPosition(getX(), getY());
            } else if (isShrink()) {
                bubbleComponent.setPosition(getX() - getWidth() * 0.125f,
                        getY() - getHeight() * 0.125f);
            }
            if (isMorph()) bubbleComponent.setPosition(getX(), getY());
        }
        if (hasTop()) bubbleComponent.setPosition(getX(), getY());

        calculator.updateBounds(boundRect);
        if (isFall) {
            // Falling motion is Euler integration scaled by timeScale (4), so at 60 fps each frame
            // moves the bubble by velocity * 0.0167 * 4, about 6.7% of the velocity per frame.
            this.setX(this.getX() + initialVelocity.x * delta * timeScale);
            this.setY(this.getY() + initialVelocity.y * delta * timeScale);


            //Now because of gravity, the velocity gets change
            initialVelocity.x += gravity.x * delta * timeScale;
            // gravity.x is 0, so horizontal speed stays constant while vertical speed falls each
            // frame.
            initialVelocity.y -= gravity.y * delta * timeScale;
            // Main.h * 0.35 is compared in UI.uiGroup coordinates; the sound and ripple are posted
            // to run later, and remove sees isFall set, so the Cube is left alone.
            if (getY() < Main.h * 0.35f) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        SoundManager.playSound(SoundManager.BUBBLE_FALL);
                        Vector2 localPos = AnimationBuilder.animGroup.stageToLocalCoordinates(getPosition());
                        AnimationBuilder.getAnimation(localPos, AnimationBuilder.AnimationType.WATER_RIPPLE);
                    }
                });
                remove();
            }
        }
    }

    /**
     * Only special types clear the Cube at their position (unless falling) and remove
     * bubbleComponent; other types leave any component to their own handling, such as
     * TopObject.fly in the static remove.
     */
    @Override
    public boolean remove() {
        if (bubbleType.type == Type.SPECIAL) {
            if (!isFall) Cube.getCube(getPosition()).setHasWhat(Cube.HAS.NOTHING);
            if (bubbleComponent != null) bubbleComponent.remove();
        }
        return super.remove();
    }

    /**
     * Active only while GameScreen.isThrow; a fire shot detaches every bubble it overlaps and a
     * blank bubble bursts. The first other overlap ends the throw, snaps it via
     * GameScreen.findCube and stops the scan. obj.remove does not touch entityList, hence the
     * guard lists.
     */
    public static void checkCollision(final PrimeEntity hitObject) {
        if (GameScreen.isThrow) {
            Position pos = hitObject.getPosition();
            for (PrimeEntity obj : entityList) {
                BubbleType objectType = obj.bubbleType;
                if (Helper.isCollide(obj.getPosition(), pos)) {
                    if (hitObject.isFire()) {
                        if (!fireList.contains(obj, true)) {
                            fireList.add(obj);
                            obj.remove();
                        }
                    } else if (objectType == BubbleType.BLANK) {
                        if (!hollowBubbleList.contains(obj, true)) {
                            hollowBubbleList.add(obj);
                            AnimationBuilder.getAnimation(obj.getPosition(),
                                    AnimationBuilder.AnimationType.HOLLOW_BURST);
                            obj.remove();
                        }
                    } else {
                        GameScreen.isThrow = false;
                        GameScreen.findCube(obj.getCube(), true);
                        break;
                    }

                }
            }
        }

    }


    public boolean isSpike() {
        return bubbleType == BubbleType.SPIKE;
    }

    /**
     * True on the first bubble overlapping the point; false for an empty list.
     */
    public static boolean checkCollision(Vector2 pos) {
        for (PrimeEntity obj : entityList) {
            if (Helper.isCollide(obj.getPosition(), pos.x, pos.y)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Computes the four corners of the scaled, rotated actor and their bounding box. Corner x
     * values sit at indices 0 to 3 and y values at 4 to 7, not interleaved.
     */
    private class BoundsCalculator {
        private static final int X1 = 0;
        private static final int X2 = 1;
        private static final int X3 = 2;
        private static final int X4 = 3;
        private static final int Y1 = 4;
        private static final int Y2 = 5;
        private static final int Y3 = 6;
        private static final int Y4 = 7;
        private float vertices[] = new float[8];

        /**
         * Starts from corner 1 and folds in corners 2 to 4 for each min and max.
         */
        void updateBounds(Rectangle rect) {
            updateVertices();

            float minx, miny, maxx, maxy;
            minx = vertices[X1];
            miny = vertices[Y1];
            maxx = vertices[X1];
            maxy = vertices[Y1];

            minx = minx > vertices[X2] ? vertices[X2] : minx;
            minx = minx > vertices[X3] ? vertices[X3] : minx;
            minx = minx > vertices[X4] ? vertices[X4] : minx;

            maxx = maxx < vertices[X2] ? vertices[X2] : maxx;
            maxx = maxx < vertices[X3] ? vertices[X3] : maxx;
            maxx = maxx < vertices[X4] ? vertices[X4] : maxx;

            miny = miny > vertices[Y2] ? vertices[Y2] : miny;
            miny = miny > vertices[Y3] ? vertices[Y3] : miny;
            miny = miny > vertices[Y4] ? vertices[Y4] : miny;

            maxy = maxy < vertices[Y2] ? vertices[Y2] : maxy;
            maxy = maxy < vertices[Y3] ? vertices[Y3] : maxy;
            maxy = maxy < vertices[Y4] ? vertices[Y4] : maxy;
            rect.x = minx;
            rect.y = miny;
            rect.width = maxx - minx;
            rect.height = maxy - miny;
        }

        /**
         * Corners are taken relative to the origin, scaled, rotated, then shifted to the world
         * origin. Example, no rotation: x=10, y=20, size 40, origin 20 and scale 2 give local -40
         * to 40 around world origin (30,40), so x spans -10 to 70 and y spans 0 to 80.
         */
        private void updateVertices() {
            float[] vertices = this.vertices;
            float localX = -getOriginX();
            float localY = -getOriginY();
            float localX2 = localX + getWidth();
            float localY2 = localY + getHeight();
            float worldOriginX = getX() - localX;
            float worldOriginY = getY() - localY;
            if (getScaleX() != 1 || getScaleY() != 1) {
                localX *= getScaleX();
                localY *= getScaleY();
                localX2 *= getScaleX();
                localY2 *= getScaleY();
            }

            if (getRotation() != 0) {
                final float cos = MathUtils.cosDeg(getRotation());
                final float sin = MathUtils.sinDeg(getRotation());
                final float localXCos = localX * cos;
                final float localXSin = localX * sin;
                final float localYCos = localY * cos;
                final float localYSin = localY * sin;
                final float localX2Cos = localX2 * cos;
                final float localX2Sin = localX2 * sin;
                final float localY2Cos = localY2 * cos;
                final float localY2Sin = localY2 * sin;

                final float x1 = localXCos - localYSin + worldOriginX;
                final float y1 = localYCos + localXSin + worldOriginY;
                vertices[X1] = x1;
                vertices[Y1] = y1;

                final float x2 = localXCos - localY2Sin + worldOriginX;
                final float y2 = localY2Cos + localXSin + worldOriginY;
                vertices[X2] = x2;
                vertices[Y2] = y2;

                final float x3 = localX2Cos - localY2Sin + worldOriginX;
                final float y3 = localY2Cos + localX2Sin + worldOriginY;
                vertices[X3] = x3;
                vertices[Y3] = y3;

                // Opposite sides of the rotated rectangle are equal, so the fourth corner is
                // corner 1 shifted by the vector from corner 2 to corner 3.
                vertices[X4] = x1 + (x3 - x2);
                vertices[Y4] = y3 - (y2 - y1);
            } else {
                final float x1 = localX + worldOriginX;
                final float y1 = localY + worldOriginY;
                final float x2 = localX2 + worldOriginX;
                final float y2 = localY2 + worldOriginY;

                vertices[X1] = x1;
                vertices[Y1] = y1;

                vertices[X2] = x1;
                vertices[Y2] = y2;

                vertices[X3] = x2;
                vertices[Y3] = y2;

                vertices[X4] = x2;
                vertices[Y4] = y1;
            }
        }
    }
}
