/*
 * Places critter obstacles on an offset-row grid of cubes and releases them once the cubes they
 * cover are cleared. make picks a texture and footprint for the type, marks those cubes as holding
 * an animal and adds the instance to the shared static animalList, so init must run before it.
 * MOUSE and FROG get separate body and cap images in the same group, and act keeps them aligned
 * with the animal each frame. removeFreedAnimal resets covered cubes found in a given list,
 * removes and flies away animals whose last footprint cube is among them, then prunes detached
 * animals from the list. The checkCollision overloads test a thrown bubble or a point against
 * every covered cube.
 */
package com.ng.bubble.model.widget;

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
import com.ng.gdxutils.model.ImageBuilder;
import com.ng.gdxutils.model.Position;
import com.ng.gdxutils.model.Size;
import com.ng.gdxutils.services.OrientationServices;

public class Animal extends Image {
    public enum AnimalType {
        MOUSE, FROG, OWL
    }

    /**
     * Every animal made since the last init; removeFreedAnimal drops entries whose actor no longer
     * has a parent.
     */
    public static Array<Animal> animalList;
    /**
     * Raised by make and lowered by remove, so it tracks animals still attached, separately from
     * animalList.
     */
    public static int totalCount;
    private static final String ANIMAL_NAME = "ani";
    private Image capImage, bodyImage;
    /**
     * Grid cubes covered by this animal, in the order make added them; the last entry decides
     * release in removeFreedAnimal.
     */
    public Array<Cube> associatedCubes;
    public Position pos;
    public AnimalType type;

    /**
     * Both make and removeFreedAnimal use animalList, so this must run first; calling it again
     * forgets earlier animals without removing their actors.
     */
    public static void init() {
        animalList = new Array<Animal>();
        totalCount = 0;
    }

    private Animal(Group objectGroup, TextureRegion region, Position pos, float cells, AnimalType type) {
        super(region);
        // Side in cells: 1 for MOUSE, 2 for FROG, 3 for OWL, so a FROG at cellSide 40 is 80x80.
        Size s = Size.makeSize(Main.cellSide * cells, Main.cellSide * cells);
        setSize(s.x, s.y);
        this.associatedCubes = new Array<Cube>();
        objectGroup.addActor(this);
        if (type == AnimalType.MOUSE) {
            // pos is the cube centre, so the lower-left corner is moved back by half the size,
            // e.g. pos (100,100) with side 40 gives (80,80).
            setPosition(pos.x - s.x / 2, pos.y - s.y / 2);
            bodyImage = ImageBuilder.makeImage(objectGroup, Assets.getAssets().getSingleCritter(), s,
                    pos);
            // Disabling touch on the body and cap lets getAni's hit test fall through them to this
            // actor.
            bodyImage.setTouchable(Touchable.disabled);
            // Squashes the body vertically by 0.2 over one second and back, forever; the cap is
            // added afterwards, so it draws on top.
            bodyImage.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0, -0.2f, 1), Actions.scaleBy(0, 0.2f, 1))));
            capImage = ImageBuilder.makeImage(objectGroup, Assets.getAssets().getSingleCritterCap(),
                    s, pos);
            capImage.setTouchable(Touchable.disabled);
        } else if (type == AnimalType.FROG) {
            // A FROG is centred half a cell right and up from its origin cube; with cellSide 40
            // (side 80) and pos (100,100) the corner is 100 - 40 + 20 = (80,80).
            setPosition(pos.x - s.x / 2 + Main.cellSide / 2.0f, pos.y - s.y / 2 + Main.cellSide / 2.0f);

            bodyImage = ImageBuilder.makeImage(objectGroup,
                    Assets.getAssets().getTriangularCritter(), s, Position.makePosition(pos.x
                            + Main.cellSide / 2.0f, pos.y + Main.cellSide / 2.0f));
            bodyImage.setTouchable(Touchable.disabled);
            bodyImage.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0, -0.2f, 1), Actions.scaleBy(0, 0.2f, 1))));
            capImage = ImageBuilder.makeImage(objectGroup, Assets.getAssets()
                    .getTriangularCritterCap(), s, Position.makePosition(pos.x + Main.cellSide / 2.0f,
                    pos.y + Main.cellSide / 2.0f));
            capImage.setTouchable(Touchable.disabled);

        } else if (type == AnimalType.OWL) {
            // OWL gets no body or cap image, which is why remove checks bodyImage for null and act
            // leaves OWL alone.
            setPosition(pos.x - s.x / 2, pos.y - s.y / 2);
        }
        this.pos = pos;
        setName(ANIMAL_NAME);
    }

    /**
     * Returns the actor named "ani" under the point, or null.
     */
    public static Animal getAni(Position pos) {
        // With touchable true, hit returns the topmost touchable actor at the point, or null.
        Actor hit = GameScreen.objectGroup.hit(pos.x, pos.y, true);
        if (hit != null && hit.getName() != null && hit.getName().equals(ANIMAL_NAME)) {
            return (Animal) hit;
        }
        return null;
    }

    public static Animal make(Group objectGroup, int row, int col, AnimalType type) {
        Cube cube = Cube.getCube(row, col);
        float cells = 0;
        TextureRegion region = null;
        if (type == AnimalType.MOUSE) {
            region = Assets.getAssets().getCritterBubble();
            cells = 1;
        } else if (type == AnimalType.FROG) {
            region = Assets.getAssets().getTriangularCritterBase();
            cells = 2;
        } else if (type == AnimalType.OWL) {
            region = Assets.getAssets().getPentagonCritter();
            cells = 3;
        }
        // The origin cube is marked here, and addCube marks it again below.
        cube.setHasWhat(Cube.HAS.ANIMAL);
        Animal animal = new Animal(objectGroup, region, cube.getPosition(), cells, type);
        if (type == AnimalType.MOUSE) {
            addCube(animal, cube);
        } else if (type == AnimalType.FROG) {
            // Row parity picks the upper neighbour: even rows use column col, odd rows col + 1;
            // for an even row the last cube added is (row - 1, col).
            if (row % 2 == 0) {
                addCube(animal, Cube.getCube(row, col)); // origin cube
                addCube(animal, Cube.getCube(row, col + 1)); // just right
                addCube(animal, Cube.getCube(row - 1, col)); // left-upper
            } else {
                addCube(animal, Cube.getCube(row, col)); // origin cube
                addCube(animal, Cube.getCube(row, col + 1)); // just right
                addCube(animal, Cube.getCube(row - 1, col + 1)); // right-upper
            }
        } else if (type == AnimalType.OWL) {
            addCube(animal, cube);
            // An OWL covers its origin cube plus each cube in surroundingCubes, so the size of its
            // footprint depends on that neighbour list.
            for (Cube c : cube.surroundingCubes) {
                addCube(animal, c);
            }
        }

        totalCount++;
        // The type field is set only after construction, so the constructor branches on its
        // parameter, not on this field.
        animal.type = type;
        animalList.add(animal);
        return animal;
    }

    private static void addCube(Animal animal, Cube cube) {
        animal.associatedCubes.add(cube);
        cube.setHasWhat(Cube.HAS.ANIMAL);
    }

    /**
     * Clearing associatedCubes drops this animal from both checkCollision scans; animalList is
     * pruned later by removeFreedAnimal through hasParent.
     */
    public boolean remove() {
        totalCount--;
        associatedCubes.clear();
        if (bodyImage != null) {
            bodyImage.remove();
            capImage.remove();
        }
        return super.remove();
    }

    private void fly(Group animGroup, Group uiGroup) {
        SoundManager.playSound(SoundManager.CRITTER_RELEASE);
        // The animal's centre in its group's coordinates, where the flying copy starts.
        Position newPos = Position.makePosition(getX() + getWidth() / 2, getY() + getHeight() / 2);

        TextureRegion region = null;
        if (type == AnimalType.MOUSE) {
            region = Assets.getAssets().getSingleCritter();
        } else if (type == AnimalType.FROG) {
            region = Assets.getAssets().getTriangularCritter();
        } else if (type == AnimalType.OWL) {
            region = Assets.getAssets().getPentagonCritter();
        }

        float toX, toY;
        // Portrait aims at Main.startX plus (DEPTH / 2 - 1) cells, at 80% of screen height;
        // landscape aims at 10% of width and 45% of height.
        if (Main.orientation == OrientationServices.Orientation.PORTRAIT) {
            toX = Main.startX + Main.cellSide * (Constants.DEPTH / 2.0f - 1);
            toY = Main.h * .8f;
        } else {
            toX = Main.w * .1f;
            toY = Main.h * .45f;
        }
        final Image flyImage = ImageBuilder.makeImage(animGroup, region, getWidth(), getHeight(),
                newPos.x, newPos.y);
        // The copy starts 25% larger than the animal.
        flyImage.scaleBy(0.25f);
        // After 0.8 s the copy moves into uiGroup at stage coordinates, then moves to the target
        // over 0.5 s while its scale is set at once to cellSide / width (a FROG 80 wide at
        // cellSide 40 gets 0.5, i.e. 40 px), and finally it removes itself.
        flyImage.addAction(Actions.sequence(Actions.delay(0.8f), Actions.run(new Runnable() {
            @Override
            public void run() {
                Position p = Position.makePosition(getX() + getWidth() / 2, getY() + getHeight()
                        / 2);

                // localToStageCoordinates writes into the vector it is given, so it gets a copy
                // and p stays unchanged.
                Vector2 pp = animGroup.localToStageCoordinates(p.cpy());
                uiGroup.addActor(flyImage);
                flyImage.setPosition(pp.x, pp.y);
            }
        }), Actions.parallel(Actions.moveTo(toX, toY, 0.5f), Actions.scaleTo(Main.cellSide / getWidth(), Main.cellSide
                / getHeight())), Actions.run(new Runnable() {
            @Override
            public void run() {
                flyImage.remove();
            }
        })));
    }

    @Override
    public void act(float delta) {
        // Each frame the body and cap are set to this actor's lower-left corner, so they follow
        // any move of the animal.
        super.act(delta);
        if (type == AnimalType.MOUSE) {
            bodyImage.setPosition(getX(), getY());
            capImage.setPosition(getX(), getY());
        }
        if (type == AnimalType.OWL) {
        }

        if(type == AnimalType.FROG){
            bodyImage.setPosition(getX(), getY());
            capImage.setPosition(getX(), getY());
        }
    }

    /**
     * cubeList holds cubes being cleared. Any covered cube found there is reset to NOTHING, but
     * the animal is released only when its last-added cube is in the list.
     */
    public static void removeFreedAnimal(Array<Cube> cubeList) {
        boolean trigger;
        for (Animal animal : animalList) {
            trigger = false;
            for (Cube cube : animal.associatedCubes) {
                int index = animal.associatedCubes.indexOf(cube, true);
                if (cubeList.contains(cube, true)) {
                    // The hasParent check keeps an animal that is already detached from being
                    // removed and counted twice.
                    if (index == animal.associatedCubes.size - 1 && animal.hasParent()) {
                        animal.remove();
                        // The target counter is refreshed from levelData as each animal is
                        // released.
                        UI.targetLabel.setText(String.valueOf(GameScreen.levelData.getObtained())
                                + "/" + String.valueOf(GameScreen.levelData.totalTarget));
                        trigger = true;
                    }
                    cube.setHasWhat(Cube.HAS.NOTHING);
                }
            }
            if (trigger) {
                // The flight starts after the cube loop, using the removed actor's last position
                // and size.
                animal.fly(AnimationBuilder.animGroup, UI.uiGroup);
            }
        }

        // Iterating backwards lets removeIndex shift only entries that have already been checked.
        for (int i = animalList.size - 1; i >= 0; i--) {
            if (!animalList.get(i).hasParent()) {
                animalList.removeIndex(i);
            }
        }
    }

    public Position getPosition() {
        return pos;
    }

    /**
     * Acts only while a bubble is in flight. A fire bubble goes to Border.fireHitBorder, and any
     * other bubble ends the throw and passes the hit cube to GameScreen.findCube.
     */
    public static void checkCollision(PrimeEntity bubble) {
        if (!GameScreen.isThrow) {
            return;
        }
        for (Animal animal : animalList) {
            for (Cube cube : animal.associatedCubes) {
                if (Helper.isCollide(cube.getPosition(), bubble.getPosition())) {
                    if (bubble.isFire()) {
                        Border.fireHitBorder(bubble, true);
                    } else {
                        GameScreen.isThrow = false;
                        GameScreen.findCube(cube, true);
                    }
                    // Stops at the first hit, so the bubble is handled once.
                    return;
                }
            }
        }
    }

    /**
     * Returns true on the first covered cube that collides with the point, and false when
     * animalList is empty.
     */
    public static boolean checkCollision(Vector2 v) {
        for (Animal animal : animalList) {
            for (Cube cube : animal.associatedCubes) {
                if (Helper.isCollide(cube.getPosition(), v.x, v.y)) {
                    return true;
                }
            }
        }
        return false;
    }
}
