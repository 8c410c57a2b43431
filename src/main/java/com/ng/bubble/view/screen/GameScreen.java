/*
 * Runs one level of a bubble shooter: show() builds a new stage, the shared board groups and the
 * launcher, then fills the first rows from the level data. Each render() call moves a thrown
 * bubble a fixed step along the launcher angle, runs the collision checks, and in ghost levels
 * drops bubbles that leave the play area. A landing goes through findCube, then setObjectOnCube,
 * whose runnable either sends the turn down the removal path (removeMatchedBubble, afterBlast,
 * unAttachedFall) or adds rows and gives touch back. Most state lives in static fields shared with
 * the model classes, so addScene2d resets it on every visit. Play ends through createWinDialog, or
 * through outOfMove, which opens createLooseDialog.
 */
package com.ng.bubble.view.screen;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;
import com.ng.bubble.Assets;
import com.ng.bubble.Constants;
import com.ng.bubble.Main;
import com.ng.bubble.Prefs;
import com.ng.bubble.SoundManager;
import com.ng.bubble.model.AnimationBuilder;
import com.ng.bubble.model.Border;
import com.ng.bubble.model.BubbleType;
import com.ng.bubble.model.Debug;
import com.ng.bubble.model.Filling;
import com.ng.bubble.model.Frames;
import com.ng.bubble.model.Helper;
import com.ng.bubble.model.HintLine;
import com.ng.bubble.model.Launcher;
import com.ng.bubble.model.LevelData;
import com.ng.bubble.model.MatrixGroup;
import com.ng.bubble.model.SpineBuilder;
import com.ng.bubble.model.Thrust;
import com.ng.bubble.model.UI;
import com.ng.bubble.model.widget.Animal;
import com.ng.bubble.model.widget.Cube;
import com.ng.bubble.model.widget.Ghost;
import com.ng.bubble.model.widget.HingeStar;
import com.ng.bubble.model.widget.Morgana;
import com.ng.bubble.model.widget.PrimeEntity;
import com.ng.bubble.model.widget.StarDust;
import com.ng.bubble.model.widget.TopObject;
import com.ng.bubble.view.dialog.ResultDialog;
import com.ng.gdxutils.model.GroupBuilder;
import com.ng.gdxutils.model.ImageBuilder;
import com.ng.gdxutils.model.LogManager;
import com.ng.gdxutils.model.Position;

public class GameScreen extends AbstractScreen {

    private static final String TAG = GameScreen.class.getSimpleName();
    /**
     * Set on every show and cleared by the first resize, so the orientation background is chosen
     * only once per visit.
     */
    public boolean isStart;
    Image image;
    /**
     * Portrait and landscape backgrounds, both built from the current island's game textures.
     */
    private SpriteDrawable port, land;
    private Table rootTable;
    /**
     * hasResultPage stops outOfMove from running twice; checkResultForLoose makes the touch
     * handlers ignore input.
     */
    public static boolean hasResultPage, checkResultForLoose;
    /**
     * Set by afterBlast once the level target is met; while it is true, the loss checks do not
     * call outOfMove.
     */
    static boolean checkResultForWin;
    /**
     * canTouch is read only through isTouchable. isThrow marks a bubble in flight that render
     * moves. isSwapAble records that a touch began inside the launcher, so release swaps bubbles
     * instead of shooting. checkBound gates the ghost-level bounds scan.
     */
    public static boolean canTouch, isSwapAble, checkBound, isThrow, isFired;
    /**
     * Selects which island background textures getGameBGTex returns.
     */
    public static int islandType = 0;
    public static Group bgGroup, objectGroup, hingeGroup;
    public static boolean isFallAfterMatch;
    public static boolean isRotate;
    public static Stage stage;
    public static LevelData levelData;
    /**
     * Scratch vector overwritten by render and rotateMatrix; holds the last hit bubble centre.
     */
    public static Vector2 hitCenter = new Vector2();
    /**
     * Reused for each entity because localToStageCoordinates converts the vector it is given in
     * place, which would otherwise move the entity's own position object.
     */
    private final Vector2 entityPosition = new Vector2();
    /**
     * Filled by cube.isMatch, consumed by Cube.removeMatchedBubble and emptied in afterBlast.
     */
    public static Array<Cube> checkList;
    public static MatrixGroup matrixGroup;
    /**
     * Stage size, plus a bottom strip of 10% of Main.h where touches only reset the launcher
     * stick.
     */
    public static float w, h, bottomMargin;
    static ResultDialog resultDialog;
    /**
     * Distance moved per render call, not scaled by delta: with cellSide 80 the bubble moves 40
     * units each frame.
     */
    private float bubbleSpeed;
    private float touchX, touchY;
    /**
     * Ghost-level entities found outside the bounds in one frame.
     */
    private static Array<PrimeEntity> traverseObjectList;
    private static Array<Cube> isolatedCubesList;

    public GameScreen(Main game) {
        super(game);
    }

    @Override
    public void show() {
        super.show();
        addScene2d();
    }

    private void addScene2d() {

        // Static flags outlive the screen, so every result and throw flag is cleared here before
        // play starts, and touch stays off until some later step calls makeTouchable.
        showAd(false, false);
        checkResultForWin = false;
        checkResultForLoose = false;
        hasResultPage = false;
        ResultDialog.hasDialog = false;

        isThrow = false;
        isFired = false;
        isStart = true;
        makeUnTouchable(TAG);

        Border.isChangeAngle = false;
        Launcher.angleProjection = 0f;
        bubbleSpeed = Main.cellSide * 0.5f;

        // Squared radii, so they can be compared with squared distances without a root: with
        // cellSide 80, (0.9 × 80)² = 5184, and 80² × 0.25 = 1600, a radius of half a cell.
        Helper.centricSquareDistance = Main.cellSide * 0.9f * Main.cellSide * 0.9f;
        Helper.centricHintDistance = Main.cellSide * Main.cellSide * 0.25f;

        // Model classes are reset before new lists are allocated, so no list from a previous level
        // survives.
        Animal.init();
        Morgana.init(this);

        traverseObjectList = new Array<>();
        checkList = new Array<>();
        isolatedCubesList = new Array<>();

        // The stage of the previous visit is freed before a new one is built.
        if (stage != null) stage.dispose();
        stage = new Stage();
        // Debug outlines of all actors follow the game's debug switch.
        stage.setDebugAll(Main.isDebug);
        w = stage.getWidth();
        h = stage.getHeight();
        // Taken from Main.h rather than the stage height, so it scales with the game's screen
        // height.
        bottomMargin = Main.h * 0.1f;

        // The stage receives all input, and the back key is caught so keyUp can handle it instead
        // of the system.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);
        stage.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Input is ignored while a result dialog is open or a loss is pending, but
                // touchDown still returns true so drag and up events keep arriving.
                if (!ResultDialog.hasDialog && !checkResultForLoose) {
                    touchX = x;
                    touchY = y;
                    isSwapAble = false;
                    // The bottom strip acts as a cancel zone: touching it resets the stick.
                    if (y < bottomMargin) {
                        Launcher.setDefaultStick();
                    } else {
                        // A touch inside the launcher rectangle starts a swap. Elsewhere the
                        // launcher aims only when touch is on, a bubble is queued and none is in
                        // flight.
                        if (Launcher.rect.contains(x, y)) {
                            isSwapAble = true;
                        } else {
                            if (isTouchable() && Launcher.hitList.size > 0 && !isThrow) {
                                Launcher.setLauncherDirection(x, y);
                            }
                            isSwapAble = false;
                        }
                    }
                }
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (!ResultDialog.hasDialog && !checkResultForLoose) {
                    if (y < bottomMargin) {
                        Launcher.setDefaultStick();
                    } else {
                        // Re-aims only after the finger moves more than 5% of a cell since the
                        // last aim (4 units at cellSide 80). The anchor moves only when the aim is
                        // applied, so small movements add up.
                        float distance = (float) Math.sqrt(((touchX - x) * (touchX - x)) + ((touchY - y) * (touchY - y)));
                        if (!isSwapAble && distance > Main.cellSide * 0.05f && isTouchable() && !isThrow && Launcher.hitList.size > 0) {
                            Launcher.setLauncherDirection(x, y);
                            touchX = x;
                            touchY = y;
                        }
                    }
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!ResultDialog.hasDialog && !checkResultForLoose) {
                    if (y < bottomMargin) {
                        Launcher.setDefaultStick();
                    } else {
                        // Releasing a swap touch swaps the queued bubbles; any other release above
                        // the strip fires. A release exactly on bottomMargin does nothing.
                        if (isSwapAble) {
                            Launcher.swapHitObject();
                        } else if (y > bottomMargin) {
                            Launcher.touchUpAction();
                        }
                    }
                }
            }

            @Override
            public boolean keyUp(InputEvent event, int keycode) {
                // On Android a visible full-page ad is closed first; otherwise back returns to the
                // level screen and pauses the music.
                if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                    if (Gdx.app.getType() == Application.ApplicationType.Android && game.getFullPageService().isFullPageAdVisible()) {
                        game.getFullPageService().closeFullPageAd();
                    } else {
                        game.setScreen(Main.levelScreen);
                        SoundManager.bgMusic.pause();
                    }
                }
                return super.keyUp(event, keycode);
            }

            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Key-down events are never consumed here.
                return false;
            }
        });

        rootTable = new Table();
        rootTable.setFillParent(true);
        stage.addActor(rootTable);

        bgGroup = GroupBuilder.makeGroup(stage, 0f, 0f, 1f, 1f, "bgGroup");

        // The flag is raised before Frames.make builds the frame into bgGroup.
        Constants.flushFrames = true;

        Frames.make(bgGroup);

        port = new SpriteDrawable(new Sprite(Assets.getAssets().getGameBGTex(true, islandType)));
        land = new SpriteDrawable(new Sprite(Assets.getAssets().getGameBGTex(false, islandType)));

        // Cube, PrimeEntity, AnimationBuilder and HingeStar all take matrixGroup, so it must exist
        // and be emptied before them; objectGroup's rotation later steers the thrown bubble.
        matrixGroup = new MatrixGroup(this);
        matrixGroup.clear();

        Cube.init(matrixGroup);

        objectGroup = PrimeEntity.init(matrixGroup);

        TopObject.init();

        AnimationBuilder.init(matrixGroup);
        AnimationBuilder.animGroup.clear();

        hingeGroup = HingeStar.init(matrixGroup);

        SpineBuilder.init();
        Launcher.init(w);
        UI.init(stage, levelData, w, h);

        // The hint line starts at the launcher's first circular position, so Launcher.init must
        // run first.
        HintLine.init(w, h, Launcher.circularPosition.get(0).x, Launcher.circularPosition.get(0).y);

        // Random levels add randomVerticalDepth + 1 rows. Preset levels add boardBubble.length /
        // DEPTH + 1, where integer division rounds down and the extra row holds any partial row:
        // 55 entries with DEPTH 11 give 6 rows.
        if (LevelData.randomVerticalDepth > 0) {
            for (int i = 0; i < LevelData.randomVerticalDepth + 1; i++)
                Cube.addNewCubeRow();
            Filling.randomFilling();
        } else {
            for (int i = 0; i < levelData.boardBubble.length / Constants.DEPTH + 1; i++)
                Cube.addNewCubeRow();

            Filling.preDefinedFilling();
        }

        LogManager.heapSize(TAG);

        // The stage is made fully transparent and then fades in over half a second.
        stage.addAction(Actions.alpha(0f));
        stage.addAction(Actions.fadeIn(0.5f));

        SoundManager.playMusic(0);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // The frame is drawn before the bubble moves, so each move shows on the next frame.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act();
        stage.draw();

        if (isThrow) {
            // The bubble in flight is always the head of the launcher's hit list.
            PrimeEntity hitObject = Launcher.hitList.get(0);
            Border.hitObjectBound(hitObject);
            // The heading is the launcher angle minus the board rotation, which keeps the path
            // right on a rotated board. Angle 90 with rotation 0 gives cos 0 and sin 1, a straight
            // step up of bubbleSpeed.
            hitObject.setPosition(hitObject.getX() + bubbleSpeed * MathUtils.cosDeg(Launcher.angleProjection - objectGroup.getRotation())
                    , hitObject.getY() + bubbleSpeed * MathUtils.sinDeg(Launcher.angleProjection - objectGroup.getRotation()));

            PrimeEntity.checkCollision(hitObject);
            Animal.checkCollision(hitObject);
            HingeStar.checkCollision(hitObject);
            Ghost.checkCollision(hitObject);
            Morgana.checkCollision(hitObject);

            // isThrow is checked again because the collision checks above may have ended the
            // throw.
            if ((levelData.isStarLevel() || levelData.isMorganaLevel() || levelData.isAnimalLevel() || levelData.isDogLevel() || levelData.isCollectable()) && isThrow) {
                hitCenter.set(hitObject.getCenterX(), hitObject.getCenterY());
                // The limit is half a cell below the top of the board's DEPTH rows: startY 100,
                // DEPTH 11 and cellSide 80 give 940. Past it, fire bubbles go to fireHitBorder and
                // others stop in their own cube.
                if (Main.startY + Constants.DEPTH * Main.cellSide - Main.cellSide * 0.5f < hitObject.getCenterY()) {
                    if (hitObject.isFire()) {
                        Border.fireHitBorder(hitObject, true);
                    } else {
                        isThrow = false;
                        findCube(hitObject.getCube(), false);
                    }

                }
            }
        }

        Debug.drawShapeRendererContent(w, stage.getCamera().combined);

        if (levelData.isGhostLevel() && checkBound) {
            traverseObjectList.clear();
            for (PrimeEntity object : PrimeEntity.entityList) {
                entityPosition.set(object.getPosition());
                Vector2 loc = objectGroup.localToStageCoordinates(entityPosition);
                // An entity counts as out of bounds once its stage position is within a cell of
                // either side, below the launcher's bottom value by one and a half cells, or above
                // the board top less half a cell.
                if (loc.x < Main.startX + Main.cellSide || loc.x > w - Main.startX - Main.cellSide
                        || loc.y < Launcher.bottomValue - Main.cellSide - Main.cellSide / 2f
                        || loc.y > Main.startY + Constants.DEPTH * Main.cellSide - Main.cellSide / 2f) {
                    traverseObjectList.add(object);
                }
            }

            if (traverseObjectList.size > 0) {
                for (PrimeEntity object : traverseObjectList) {
                    Cube cube = object.getCube();
                    AnimationBuilder.getAnimation(cube.getPosition(), AnimationBuilder.AnimationType.BUBBLE_BLAST);
                    PrimeEntity.remove(cube.row, cube.column, false);
                }

                // Out-of-bounds bubbles are removed at once; the fall of unattached bubbles runs
                // only when no match-driven fall is in progress.
                if (!isFallAfterMatch) {
                    traverseObjectList.clear();
                    unAttachedFall();
                }
            }
        }
    }

    /**
     * Plays the win sound, may unlock the next level, and shows the win dialog.
     */
    public static void createWinDialog() {
        SoundManager.bgMusic.pause();
        SoundManager.playSound(16);

        // Unlock next level
        if (Prefs.getLevel() == LevelData.level + 1 && LevelData.level + 1 < Constants.TOTAL_LEVEL) {
            Prefs.setLevel(Prefs.getLevel() + 1);

            // Every fifth level adds one stone, rainbow and line-extender bubble, each only while
            // under 5. Every tenth level adds 2 fire bubbles whenever fewer than 5 are held; level
            // 10 passes both tests.
            if (LevelData.level % 5 == 0) {
                if (Prefs.getTotalStoneBubbles() < 5)
                    Prefs.setStoneBubble(Prefs.getTotalStoneBubbles() + 1);
                if (Prefs.getTotalRainbowBubbles() < 5)
                    Prefs.setRainbowBubble(Prefs.getTotalRainbowBubbles() + 1);
                if (Prefs.getTotalLineExtender() < 5)
                    Prefs.setLineExtender(Prefs.getTotalLineExtender() + 1);
            }

            if (LevelData.level % 10 == 0 && Prefs.getTotalFireBubbles() < 5) {
                Prefs.setFireBubble(Prefs.getTotalFireBubbles() + 2);
            }
        }

        resultDialog = new ResultDialog(UI.uiGroup, Main.cellSide * 9f, Main.cellSide * 10f, stage.getWidth() * 0.5f, stage.getHeight() * 0.6f, ResultDialog.ResultType.WIN, 3);
        resultDialog.setOrigin(Main.cellSide * 5f, Main.cellSide * 5f);
        // Win is resolved here, so the flag is cleared and hasResultPage blocks any later loss
        // check.
        checkResultForWin = false;
        hasResultPage = true;
    }

    /**
     * Locks touch, plays the loss sound, pauses music and shows the loss dialog; hasResultPage is
     * set first.
     */
    public static void createLooseDialog() {
        makeUnTouchable(TAG);
        SoundManager.playSound(17);
        SoundManager.bgMusic.pause();

        hasResultPage = true;

        resultDialog = new ResultDialog(UI.uiGroup, Main.cellSide * 9f, Main.cellSide * 10f, stage.getWidth() * 0.5f, stage.getHeight() * 0.6f, ResultDialog.ResultType.LOOSE, 0);
        resultDialog.setOrigin(Main.cellSide * 5f, Main.cellSide * 5f);
    }

    /**
     * Shows the out-of-moves banner, then the loss dialog. hasResultPage is set at once, so
     * callers that check it will not start this a second time while the banner runs.
     */
    public static void outOfMove() {
        makeUnTouchable(TAG);
        hasResultPage = true;
        Image image = ImageBuilder.makeImage(UI.uiGroup, Assets.getAssets().getOutOfMovesTex(), Main.cellSide * 10f, Main.cellSide * 3f, stage.getWidth() * 0.5f, stage.getHeight() * 0.5f);
        image.setScale(0f);
        // Scale in over 1s, hold 1s, shrink over 0.5s, wait 0.5s, then open the loss dialog and
        // remove the banner: 3 seconds in all.
        image.addAction(sequence(scaleTo(1f, 1f, 1f, Interpolation.swingOut), delay(1f), scaleTo(0f, 0f, 0.5f, Interpolation.swingIn), delay(0.5f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        createLooseDialog();
                    }
                }), removeActor()));
    }

    /**
     * Places the head of the hit list on a cube. With findAdjacent it uses targetCube's nearest
     * cube to the bubble centre, otherwise targetCube itself. When no free cube is found, the
     * bubble is discarded and touch returns.
     */
    public static void findCube(Cube targetCube, boolean findAdjacent) {
        Cube.isNewRow = false;
        PrimeEntity hitObject = Launcher.hitList.get(0);
        Cube cube;
        // Cubes that hold hollow bubbles are marked empty and their entities unlisted before the
        // search, so they never block placement.
        for (PrimeEntity prime : PrimeEntity.hollowBubbleList) {
            cube = Cube.getCube(prime.getPosition());
            cube.setHasWhat(Cube.HAS.NOTHING);
            PrimeEntity.entityList.removeValue(prime, true);
        }

        if (findAdjacent) {
            float centerX = hitObject.getCenterX();
            float centerY = hitObject.getCenterY();
            Cube cubeLocation = targetCube.getNearestCube(centerX, centerY);
            // The nearest cube may be null, and an occupied cube is rejected the same way.
            if (cubeLocation != null && !Cube.hasObject(cubeLocation))
                setObjectOnCube(hitObject, cubeLocation);
            else {
                Gdx.app.error(TAG, "Exception here in findCube adjacent");
                hitObject.remove();
                // The failed bubble is still taken off the queue, so the next shot uses the next
                // bubble, and a pending loss is checked here because no turn will follow.
                Launcher.hitList.removeIndex(0);
                makeTouchable(TAG);
                if (checkResultForLoose && !hasResultPage) outOfMove();
            }
        } else if (targetCube != null && !Cube.hasObject(targetCube)) {
            setObjectOnCube(hitObject, targetCube);
        } else {
            Gdx.app.error(TAG, "Exception in findCube current Position Cube");
            hitObject.remove();
            Launcher.hitList.removeIndex(0);
            makeTouchable(TAG);
            if (checkResultForLoose && !hasResultPage) outOfMove();
        }
    }

    /**
     * Builds the turn's whole resolution as a runnable and hands it to cube.putObjectOnCube
     * together with the landed bubble.
     */
    private static void setObjectOnCube(final PrimeEntity hitObject, final Cube cube) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                boolean isShrink = false, isMorgana = false, isStone = false, isBomb = false, isRowBreaker = false, isWooden = false, isCollect = false;
                Array<Cube> neighbours = cube.getSurroundingBubbles(false);
                isRotate = true;
                // First pass, before matching: neighbouring row breakers and bombs go off, and a
                // stone shot turns each normal neighbour into a stone marked to fall.
                for (Cube neighbour : neighbours) {
                    if (Cube.hasObject(neighbour) && neighbour.getObject().isRowBreaker()) {
                        neighbour.rowBlast();
                        isRowBreaker = true;
                    } else if (Cube.hasObject(neighbour) && neighbour.getObject().isBomb()) {
                        neighbour.bombBlast();
                        isBomb = true;
                    } else if (Cube.hasObject(neighbour) && neighbour.getObject().isNormal() && hitObject.isStone()) {
                        PrimeEntity.remove(neighbour.row, neighbour.column, false);
                        PrimeEntity.make(objectGroup, PrimeEntity.size, neighbour.getPosition(), BubbleType.STONE, 1f, true);
                        neighbour.isFall = true;
                        isStone = true;
                        cube.isFall = true;
                    }
                }
                boolean isMatch = false;
                // A bomb blast skips the colour match entirely.
                if (!isBomb)
                    isMatch = cube.isMatch(checkList);
                // Neighbours are read again because the match and blasts may have changed them.
                Array<Cube> neighboursAfterMatch = cube.getSurroundingBubbles(false);
                for (Cube neighbour : neighboursAfterMatch) {
                    if (Cube.hasObject(neighbour) && neighbour.getObject().hasIce()) {
                        PrimeEntity.removeFreezeCover(neighbour);
                    } else if (Cube.hasObject(neighbour) && neighbour.getObject().isCollectable()) {
                        PrimeEntity.remove(neighbour.row, neighbour.column, false);
                        AnimationBuilder.getAnimation(neighbour.getPosition(), AnimationBuilder.AnimationType.BUBBLE_BLAST);
                        PrimeEntity.remove(cube.row, cube.column, false);
                        AnimationBuilder.getAnimation(cube.getPosition(), AnimationBuilder.AnimationType.BUBBLE_BLAST);
                        isCollect = true;
                    } else if (Cube.hasObject(neighbour) && neighbour.getObject().isRocket()) {
                        neighbour.getObject().rocketAction();
                    } else if (Cube.hasObject(neighbour) && neighbour.getObject().isSpike()) {
                        AnimationBuilder.getAnimation(hitObject.getPosition(), AnimationBuilder.AnimationType.BUBBLE_BLAST);
                        cube.setHasWhat(Cube.HAS.NOTHING);
                        PrimeEntity.entityList.removeValue(hitObject, true);
                        hitObject.remove();
                    } else if (Cube.hasMorgana(neighbour) && !isMorgana && Morgana.morganaList.peek().associatedCubes.contains(neighbour, true)
                            && Morgana.morganaList.peek().index == hitObject.bubbleType.ordinal()) {
                        // A shot of the shown boss shark's colour landing next to it defeats it.
                        Morgana.morganaList.peek().removeMorgana(cube);
                        isMorgana = true;
                    }
                }

                // Any special effect, a match, pending hollow bubbles or a met target (the last star
                // taken) sends the turn down the removal path; only a plain placement adds rows,
                // applies thrust and gives touch back here.
                if (isMatch || isShrink || isMorgana || isStone || isBomb || isRowBreaker || isWooden || isCollect || (PrimeEntity.hollowBubbleList.size > 0) || levelData.checkResult()) {
                    boolean isBlast = Cube.removeMatchedBubble(checkList);
                    // afterBlast is called directly only when a special effect fired without a
                    // colour match and removeMatchedBubble reports a blast.
                    if ((isMorgana || isShrink || isStone || isBomb || isRowBreaker || isCollect || isWooden || (PrimeEntity.hollowBubbleList.size > 0)) && !isMatch && isBlast)
                        afterBlast();
                } else {
                    // Outside ghost levels, landing in the last row adds a row, and any new row
                    // shifts the board up around the landed cube.
                    if (!levelData.isGhostLevel()) {
                        if (cube.isInLastRow()) {
                            Cube.addNewCubeRow();
                        }
                        if (Cube.isNewRow) {
                            matrixGroup.shiftUp(cube);
                        }
                    }
                    // Morph and spelled actions wait until every entity is static.
                    if (PrimeEntity.isAllInStaticState()) {
                        PrimeEntity.morphBubbleAction();
                        PrimeEntity.spelledBubbleAction();
                    }
                    Thrust.applyThrust(cube);
                    SoundManager.playSound(4);
                    makeTouchable(TAG);

                    if (!checkResultForWin && checkResultForLoose && !hasResultPage) {
                        outOfMove();
                    }
                }
                // Must run while the landed bubble is still the hit-list head, since it reads
                // index 0; the head is removed last.
                rotateMatrix();

                PrimeEntity.hollowBubbleList.clear();
                Launcher.hitList.removeIndex(0);
            }
        };
        cube.putObjectOnCube(hitObject, runnable);
    }

    /**
     * Settles the board after a blast: drops unattached bubbles, removes empty rows outside ghost
     * levels, and shifts the board down to its row count.
     */
    public static void afterBlast() {
        checkList.clear();
        unAttachedFall();

        isFallAfterMatch = false;
        if (!levelData.isGhostLevel())
            Cube.removeVacantRow();

        matrixGroup.shiftDown(Cube.getBoardRow());

        // A met target counts only when everything is static. Collecting level types then clear
        // the rest of the board, touch is locked, and the remaining launcher stack is handled.
        if (levelData.checkResult() && PrimeEntity.isAllInStaticState()) {
            if (levelData.isAnimalLevel() || levelData.isStarLevel() || levelData.isDogLevel() || levelData.isCollectable())
                startDestruction();
            makeUnTouchable(TAG);
            // Shows progress as obtained over target, for example "12/12".
            UI.targetLabel.setText(levelData.getObtained() + "/" + levelData.totalTarget);
            checkResultForWin = true;
            Launcher.removeBubbleFromStack();
        }

        if (!checkResultForWin && checkResultForLoose && !hasResultPage) {
            outOfMove();
        }
    }

    // Computes the hit offset relative to the object group's origin; the result is not applied.
    private static void rotateMatrix() {
        double sin = MathUtils.sinDeg(Launcher.angleProjection);

        PrimeEntity hitObject = Launcher.hitList.get(0);
        hitCenter.set(hitObject.getCenterX(), hitObject.getCenterY());
        Vector2 stageCord = objectGroup.localToStageCoordinates(hitCenter);
        float dist = (stageCord.x - objectGroup.getOriginX());
        float offset = (float) sin * dist;
        float distanceSquare = ((stageCord.x - objectGroup.getOriginX()) * (stageCord.x - objectGroup.getOriginX())) + ((stageCord.y - objectGroup.getOriginY()) * (stageCord.y - objectGroup.getOriginY()));
        float distance = (float) Math.sqrt(distanceSquare);
        float ratio = distance / Main.cellSide;
    }

    /**
     * Only canTouch is changed; the tag argument is not read.
     */
    public static void makeTouchable(String TAG) {
        canTouch = true;
    }

    public static void makeUnTouchable(String TAG) {
        canTouch = false;
    }

    public static boolean isTouchable() {
        return canTouch;
    }

    /**
     * Finds cubes cut off from the board and drops their bubbles. Touch comes back here only when
     * rotateRotators returns false.
     */
    private static void unAttachedFall() {
        // Visit marks are cleared before scanning, and isConnected and isFall are reset only after
        // all cubes have been tested.
        Cube.cubeListSetUnIterate();
        isolatedCubesList.clear();
        int size = Cube.cubeList.size;
        for (int i = 0; i < size; i++) {
            Cube cube = Cube.cubeList.get(i);
            if (cube.isIsolatedCube())
                isolatedCubesList.add(cube);
        }

        for (Cube cube : Cube.cubeList) {
            cube.isConnected = false;
            cube.isFall = false;
        }

        PrimeEntity.fallDownIsolatedBubble(isolatedCubesList);
        // Animals freed by the fallen cubes are released from the same list.
        Animal.removeFreedAnimal(isolatedCubesList);

        if (!PrimeEntity.rotateRotators()) {
            if (PrimeEntity.isAllInStaticState()) {
                PrimeEntity.spelledBubbleAction();
                PrimeEntity.morphBubbleAction();
            }
            makeTouchable(TAG);
        }
    }

    @Override
    public void resize(int width, int height) {
        // The viewport always updates; the third argument centres the camera.
        stage.getViewport().update(width, height, true);
        // The background and UI are built only on the first resize after show, chosen by whether
        // width is less than height.
        if (isStart) {
            if (width < height) {
                portrait();
            } else {
                landscape();
            }
            isStart = false;
        }
    }

    private void portrait() {
        rootTable.setBackground(port);
        // The table is cleared and the UI rebuilt from Main.orientation rather than from the width
        // and height just passed in.
        rootTable.clear();
        UI.createUI(Main.orientation);
    }

    private void landscape() {
        rootTable.setBackground(land);
        rootTable.clear();
        UI.createUI(Main.orientation);
    }

    private static void startDestruction() {
        // aboveBoard is the screen height left above the board, so h - aboveBoard is the board's
        // bottom edge in stage coordinates, where the line blast and star dust are placed.
        float aboveBoard = Main.h - (Main.startY + Constants.DEPTH * Main.cellSide);
        AnimationBuilder.getAnimation(Position.makePosition(w * 0.5f, h - aboveBoard), AnimationBuilder.AnimationType.LINE_BLAST);
        // Star dust spans from one cell past the left edge to the board's last column.
        StarDust.create(h - aboveBoard, 10, Main.startX + Main.cellSide, Main.startX + (Constants.DEPTH - 1) * Main.cellSide);
        // Every occupied cube's bubble is removed with the flag set to true, clearing the board
        // once the target is met.
        for (Cube cube : Cube.cubeList) {
            if (Cube.hasObject(cube))
                PrimeEntity.remove(cube.row, cube.column, true);
        }
    }
}
