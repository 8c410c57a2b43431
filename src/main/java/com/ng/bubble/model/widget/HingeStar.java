/*
 * Places spinning star pieces on grid cubes and stops thrown bubbles that touch one. init creates
 * the hingeStars list and a full-size group under the root, and must be called before make. make
 * centres a one-cell star on its cube, starts endless rotation and pulsing, marks the cube STAR
 * and registers the star; remove reverses the mark, the registration and the count. checkCollision
 * skips fire bubbles and non-star levels, and on the first star touched it ends the throw and
 * hands that star's cube to GameScreen.findCube.
 */
package com.ng.bubble.model.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ng.bubble.Assets;
import com.ng.bubble.Main;
import com.ng.bubble.model.Helper;
import com.ng.bubble.view.screen.GameScreen;
import com.ng.gdxutils.model.GroupBuilder;
import com.ng.gdxutils.model.Position;
import com.ng.gdxutils.model.Size;

public class HingeStar extends Image {
    private final static String STAR_NAME = "ice1";
    /**
     * Stars that are currently placed; make adds to it and remove takes out, so checkCollision
     * scans only live stars.
     */
    private static Array<HingeStar> hingeStars;
    private static Group hingeGroup;
    public static int totalCount;
    private Position pos;
    /**
     * Grid coordinates kept so checkCollision can fetch the star's cube directly.
     */
    private int row, col;
    private final static String TAG = HingeStar.class.getSimpleName();

    public static Group init(Group rootGroup) {
        hingeStars = new Array<HingeStar>();
        hingeGroup = GroupBuilder.makeGroup(rootGroup, 0, 0, 1.0f, 1.0f, "hingeGroup");

        return hingeGroup;
    }

    private HingeStar(Group objectGroup, TextureRegion region, Position pos) {
        super(region);
        Size s = Size.makeSize(Main.cellSide, Main.cellSide);
        setSize(s.x, s.y);
        setOrigin(s.x / 2, s.y / 2);
        setPosition(pos.x - s.x / 2, pos.y - s.y / 2);
        this.pos = pos;
        setName(STAR_NAME);
        objectGroup.addActor(this);
    }

    public static HingeStar getHingeStar(Position pos) {
        Actor hit = GameScreen.hingeGroup.hit(pos.x, pos.y, true);
        if (hit != null && hit.getName() != null && hit.getName().equals(STAR_NAME)) {
            return (HingeStar) hit;
        } else if (hit != null && hit.getName() != null) {
            hit.addAction(Actions.moveTo(Main.width / 2.0f, Main.height / 2.0f, 1.0f));
        }
        return null;
    }

    public static HingeStar make(Group objectGroup, int row, int col) {

        Cube cube = Cube.getCube(row, col);
        HingeStar star = new HingeStar(objectGroup, Assets.getAssets().getHingeStar(), cube.getPosition());
        totalCount++;
        star.row = row;
        star.col = col;
        // Rotates a full turn every 5 s while growing by 25% and shrinking back over 0.5 s each,
        // both forever; the centred origin makes both effects pivot on the cube.
        star.addAction(Actions.parallel(Actions.forever(Actions.rotateBy(360.0f, 5.0f)), Actions.forever(Actions.sequence(
                Actions.scaleBy(0.25f, 0.25f, 0.5f), Actions.scaleBy(-0.25f, -0.25f, 0.5f)))));
        cube.setHasWhat(Cube.HAS.STAR);
        hingeStars.add(star);
        return star;
    }

    public Position getPosition() {
        return pos;
    }

    @Override
    public boolean remove() {
        Position p = getPosition();
        // The cube is found again from the stored centre, which these actions never change, so the
        // lookup stays valid while the star spins and pulses.
        Cube.getCube(p).setHasWhat(Cube.HAS.NOTHING);
        // Matches by identity, so only this star leaves the list.
        hingeStars.removeValue(this, true);
        totalCount--;
        return super.remove();
    }

    public static void checkCollision(PrimeEntity bubble) {
        if (!GameScreen.isThrow || !GameScreen.levelData.isStarLevel() || bubble.isFire()) {
            return;
        }
        // Stops at the first star that touches, so one bubble is handled once.
        for (HingeStar star : hingeStars) {
            if (Helper.isCollide(star.getPosition(), bubble.getPosition())) {
                GameScreen.isThrow = false;
                GameScreen.findCube(Cube.getCube(star.row, star.col), false);
                break;
            }
        }
    }
}
