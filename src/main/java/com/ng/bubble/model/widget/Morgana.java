/*
 * Shows a shark-like blocker that sits on one cube and its surrounding cubes, and marks all of
 * those cubes as taken. All instances share the static morganaList and totalCount. init must run
 * before make, because it creates the list. Only the last entry in the list is shown at a time:
 * morganaAppear gives it a tinted base, a spinning spiral and a looping animation. removeMorgana
 * frees its cubes, flies the animation to a corner of the UI, fades and lifts the cap, then
 * removes it and reveals the new last entry.
 */
package com.ng.bubble.model.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ng.bubble.Assets;
import com.ng.bubble.Constants;
import com.ng.bubble.Main;
import com.ng.bubble.SoundManager;
import com.ng.bubble.model.AnimationBuilder;
import com.ng.bubble.model.Border;
import com.ng.bubble.model.Helper;
import com.ng.bubble.model.UI;
import com.ng.bubble.view.screen.GameScreen;
import com.ng.gdxutils.actor.AnimationActor;
import com.ng.gdxutils.model.ImageBuilder;
import com.ng.gdxutils.model.Position;
import com.ng.gdxutils.model.Size;
import com.ng.gdxutils.services.OrientationServices;

public class Morgana extends Image {
    private static final String MORGANA_NAME = "morgana";
    /**
     * Indexed by the chosen prime object's index in morganaAppear, so there must be an entry for
     * every index that object list can return.
     */
    private static Color[] colors = {Color.BLUE, Color.RED, Color.ORANGE,Color.PINK,  Color.CYAN, Color.VIOLET, Color.BROWN, Color.GREEN};
    public static Array<Morgana> morganaList;
    public static int totalCount;
    private static final String TAG = Morgana.class.getSimpleName();
    private static GameScreen gameScreen;
    int jsonInput;
    public boolean isTouched;
    private Position pos;
    private Group group;
    private AnimationActor animationActor;
    public int index;
    public Array<Cube> associatedCubes;
    /**
     * Replaces morganaList with an empty one, but does not reset totalCount.
     */
    public static void init(GameScreen gScreen)
    {
        Morgana.gameScreen = gScreen;
        morganaList =  new Array<Morgana>();
    }
    private Morgana(Group morganaGroup, TextureRegion textureRegion, Position position, float width)
    {
        super(textureRegion);
        // The width is counted in cells; make passes 3, so each side is 3 * cellSide, which covers
        // the centre cube and the ring around it.
        Size size = Size.makeSize(Main.cellSide * width, Main.cellSide * width);
        setSize(size.x, size.y);
        this.size = size;
        associatedCubes = new Array<Cube>();
        group = new Group();
        // The position is the centre, but setPosition takes the bottom-left corner, so half the
        // size is subtracted from each axis.
        setPosition(position.x - (size.x/2), position.y - (size.y/2));
        // The group is added before the cap, so the base, spiral and animation placed in it later
        // are drawn beneath the cap.
        morganaGroup.addActor(group);
        pos  = position;
        setName(MORGANA_NAME);
        morganaGroup.addActor(this);
    }
    private Size size;
    /**
     * Reveals the last morgana in the list with a random object, so the list must hold at least
     * one entry.
     */
    public static void addMorgana()
    {
        morganaList.get(morganaList.size -1).morganaAppear(PrimeEntity.getRandomObject(true));
    }
    // pick a random object and show its color on the base and spiral images
    boolean isAppeared;
    private Image sharkBase, sharkSpiral;
    /**
     * jsonInput keeps the random object's position in the list, while index is that object's own
     * index and picks the tint.
     */
    private void morganaAppear(int objectIndex)
    {
        jsonInput = objectIndex;
        this.index = Assets.getPrime().primeObjects.get(objectIndex).index;
        isAppeared = true;
        sharkBase = ImageBuilder.makeImage(group, Assets.getAssets().getSharkBase(), size.x * 0.9f, size.y * 0.9f, pos.x, pos.y);
        sharkBase.setColor(colors[index]);
        // The overlays ignore touches, so a hit test at this spot lands on the cap and getMorgana
        // can find it.
        sharkBase.setTouchable(Touchable.disabled);
        sharkSpiral = ImageBuilder.makeImage(group, Assets.getAssets().getSharkSpiral(), size.x * 0.9f, size.y * 0.9f, pos.x, pos.y);
        // The spiral turns 360 degrees every 5 seconds, with no end.
        sharkSpiral.addAction(Actions.forever(Actions.rotateBy(360, 5)));
        sharkSpiral.setTouchable(Touchable.disabled);
        animationActor = AnimationBuilder.getAnimation(pos, AnimationBuilder.AnimationType.SHARK);
        group.addActor(animationActor);
        animationActor.animation.setPlayMode(Animation.PlayMode.LOOP);
        animationActor.setColor(1, 1,1, 1f);
    }

    //returns the actor hit at the given position if it is named as a morgana
    public static Morgana getMorgana(Position pos)
    {
        // The hit test only returns touchable actors; the name check then rejects anything that is
        // not a morgana.
        Actor actor = GameScreen.objectGroup.hit(pos.x, pos.y, true);
        return (actor != null && actor.getName() != null && actor.getName().equals(MORGANA_NAME)) ? (Morgana) actor : null;
    }
    /**
     * Centres the new morgana on the cube at row and column, and marks that cube and each
     * surrounding cube as MORGANA. It records them all in associatedCubes so that removeMorgana
     * can clear them and checkCollision can test them.
     */
    public static Morgana make(Group morganaGroup, int row, int column)
    {

        Cube cube = Cube.getCube(row, column);
        Morgana morgana = new Morgana(morganaGroup, Assets.getAssets().getSharkCap(), cube.getPosition(), 3f);
        totalCount++;
        morgana.associatedCubes.add(cube);
        cube.setHasWhat(Cube.HAS.MORGANA);
        morganaList.add(morgana);
        for(Cube surroundingCube: cube.surroundingCubes)
        {
            surroundingCube.setHasWhat(Cube.HAS.MORGANA);
            morgana.associatedCubes.add(surroundingCube);
        }
        return morgana;
    }
    public void removeMorgana(Cube cube)
    {
        // Frees every covered cube at once, before the animations start, so the board treats them
        // as empty straight away.
        isTouched = true;
        for(Cube associatedCube: associatedCubes)
        {
            associatedCube.setHasWhat(Cube.HAS.NOTHING);
        }
        AnimationActor blastActor = AnimationBuilder.getAnimation(getPosition(), AnimationBuilder.AnimationType.SHARK_BLAST);
        GameScreen.hingeGroup.addActor(blastActor);
        //put morgana to animGroup
        AnimationBuilder.animGroup.addActor(this);

        addAction(Actions.alpha(.3f, .5f));
        // A copy is passed because localToStageCoordinates overwrites the vector it is given, and
        // pos must stay unchanged.
        Vector2 location = AnimationBuilder.animGroup.localToStageCoordinates(pos.cpy());
        UI.uiGroup.addActor(animationActor);
        animationActor.setPosition(location.x, location.y);
        float toX,toY;

        // The target depends on orientation; in portrait it is the last board column near the top,
        // and in landscape it is left of centre.
        if(Main.orientation == OrientationServices.Orientation.PORTRAIT) {
            toX = Main.startX + (Main.cellSide * (Constants.DEPTH - 1));
            toY = Main.h * 0.925f;
        }
        else{
            toX = Main.w * 0.1f;
            toY = Main.h * 0.45f;
        }

        SoundManager.playSound(SoundManager.CRITTER_RELEASE);
        // Moves the animation and shrinks it to a quarter of its size over 0.5 seconds at the same
        // time, then takes it off the stage.
        animationActor.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(toX, toY, .5f), Actions.scaleTo(0.25f, 0.25f, .5f)),Actions.removeActor()));

        if (Cube.hasObject(cube))
        {
            PrimeEntity.remove(cube.row, cube.column, false);
        }

        // The lift of one cell runs for the same 0.5 seconds as the fade. The callback calls
        // remove first, so morganaList already excludes this morgana when the next one is picked.
        addAction(Actions.sequence(Actions.moveBy(0, Main.cellSide, .5f), Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();
                UI.targetLabel.setText(String.valueOf(GameScreen.levelData.getObtained()) + "/" + String.valueOf(GameScreen.levelData.totalTarget));
                GameScreen.afterBlast();
                if(!GameScreen.levelData.checkResult())
                {
                    GameScreen.makeTouchable(TAG);
                }
                //show the next morgana if any remain
                int remaining = morganaList.size;
                if(remaining > 0)
                {
                    morganaList.get(remaining - 1).morganaAppear(PrimeEntity.getRandomObject(true));
                }
            }})));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isAppeared) {
            // The overlays are 90% of the cap's size, so a 5% offset keeps them centred while the
            // cap moves up.
            sharkBase.setPosition(getX() + size.x * 0.05f, getY() + size.y * 0.05f);
            sharkSpiral.setPosition(getX() + size.x * 0.05f,getY() + size.y * 0.05f);
        }
    }

    public Position getPosition()
    {
        return pos;
    }

    @Override
    public boolean remove() {

        // Undoes the bookkeeping from make: the count drops, the overlay group is detached, and
        // the entry is removed from the list by identity.
        totalCount--;
        group.remove();
        morganaList.removeValue(this, true);
        return super.remove();
    }

    public static void checkCollision(PrimeEntity primeEntity)
    {
        // Acts only while a throw is in flight. A fire bubble is passed to the border handler; any
        // other bubble ends the throw and is placed through findCube against the cube it hit.
        if(GameScreen.isThrow) {
            for(int i=0;i<morganaList.size;i++) {
                Morgana morgana = morganaList.get(i);
                for(Cube associatedCube: morgana.associatedCubes) {
                    if(Helper.isCollide(associatedCube.getPosition(), primeEntity.getPosition())) {
                        if(primeEntity.isFire()) {
                            Border.fireHitBorder(primeEntity, true);
                        }
                        else {
                            GameScreen.isThrow = false;
                            GameScreen.findCube(associatedCube, true);
                        }
                        // Stops at the first hit, so the bubble is handled once.
                        return;
                    }
                }
            }
        }
    }
    /**
     * Returns true when the launching point overlaps any cube covered by any morgana, and false
     * when the list is empty.
     */
    public static boolean checkCollision(Vector2 launchingPoint)
    {
        for(int i=0;i<morganaList.size;i++)
        {
            Morgana morgana = morganaList.get(i);

            for(Cube associatedCube: morgana.associatedCubes)
            {
                if(Helper.isCollide(associatedCube.getPosition(), launchingPoint.x, launchingPoint.y)) {

                   return true;
                }
            }
        }
        return false;
    }
}
