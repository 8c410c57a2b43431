/*
 * Places a single seal-head obstacle centred on one grid cube, 1.85 cells wide, and tests thrown
 * bubbles or points against that cube. make stores the newest instance in the static ghost field,
 * which both checkCollision overloads read, so make must run before them on ghost levels.
 * totalCount rises in make and falls in remove.
 */
package com.ng.bubble.model.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ng.bubble.Assets;
import com.ng.bubble.Main;
import com.ng.bubble.model.Border;
import com.ng.bubble.model.Helper;
import com.ng.bubble.model.UI;
import com.ng.bubble.view.screen.GameScreen;
import com.ng.gdxutils.model.Position;
import com.ng.gdxutils.model.Size;

public class Ghost extends Image {
    private final static String GHOST_NAME = "stone1";
    public static int totalCount;
    public Cube containCube;
    /**
     * Only the latest instance from make; the collision checks read this field and nothing else.
     */
    public static Ghost ghost;
    public Position pos;

    private Ghost(Group objectGroup, TextureRegion region, Position pos) {
        super(region);
        Size s = Size.makeSize(Main.cellSide * 1.85f, Main.cellSide * 1.85f);
        setSize(s.x, s.y);
        setPosition(pos.x - s.x / 2, pos.y - s.y / 2);
        // A centred origin makes any scale or rotation pivot about the middle of the image.
        setOrigin(s.x / 2, s.y / 2);
        this.pos = pos;
        setName(GHOST_NAME);
        objectGroup.addActor(this);
    }

    public static Ghost getGhost(Position pos) {
        Actor hit = UI.uiGroup.hit(pos.x, pos.y, true);
        if (hit != null && hit.getName() != null && hit.getName().equals(GHOST_NAME)) {
            return (Ghost) hit;
        }
        return null;
    }

    public static Ghost make(Group objectGroup, int row, int col) {
        Cube cube = Cube.getCube(row, col);
        ghost = new Ghost(objectGroup, Assets.getAssets().getSealHead(), cube.getPosition());
        ghost.containCube = cube;
        cube.setHasWhat(Cube.HAS.GHOST);
        totalCount++;
        return ghost;
    }

    @Override
    public boolean remove() {
        totalCount--;
        return super.remove();
    }

    public Position getPosition() {
        return pos;
    }

    public static void checkCollision(PrimeEntity bubble) {
        // The ghost-level test is evaluated first, so the ghost field is read only on ghost
        // levels; a fire bubble goes to Border.fireHitBorder, and any other bubble ends the throw
        // at the ghost's cube.
        if (GameScreen.isThrow && GameScreen.levelData.isGhostLevel()) {
            if (Helper.isCollide(ghost.containCube.getPosition(), bubble.getPosition())) {
                if (bubble.isFire()) {
                    Border.fireHitBorder(bubble, true);
                } else {
                    GameScreen.isThrow = false;
                    GameScreen.findCube(ghost.containCube, true);
                }
            }
        }
    }

    public static boolean checkCollision(Vector2 v) {
        // Short-circuits to false on non-ghost levels before reading the ghost field.
        return GameScreen.levelData.isGhostLevel()
                && Helper.isCollide(ghost.containCube.getPosition(), v.x, v.y);
    }
}
