package com.ng.bubble.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.ng.bubble.Constants;
import com.ng.bubble.Main;
import com.ng.bubble.model.widget.Animal;
import com.ng.bubble.model.widget.Cube;
import com.ng.bubble.model.widget.Ghost;
import com.ng.bubble.model.widget.HingeStar;
import com.ng.bubble.model.widget.Morgana;
import com.ng.bubble.model.widget.PrimeEntity;
import com.ng.bubble.model.widget.TopObject;
import com.ng.bubble.view.screen.GameScreen;

/**
 * One level: its moves, target and starting board, read from levels/levels.json, which holds
 * Constants.TOTAL_LEVEL levels in the order they are played. Each level there also gives its row
 * width (DEPTH). Board cells are read row by row, DEPTH to a row, with the codes Filling knows.
 */
public class LevelData {
    private static final String LEVEL_FILE = "levels/levels.json";

    /**
     * Cells per row of every level, by level index.
     */
    public static IntArray DEPTH = new IntArray();
    /**
     * The level being played, 0-based.
     */
    public static int level;
    /**
     * Levels that show the hint picture: the first level of each target type. Compared by identity,
     * so the values must stay inside the Integer cache (below 128).
     */
    public static Array<Integer> hint = new Array<Integer>(new Integer[]{0, 1, 2, 3, 4, 5});
    /**
     * Rows of random bubbles instead of the level's board; 0 keeps the predefined boards.
     */
    public static int randomVerticalDepth = 0;
    private static Array<LevelData> levels = new Array<LevelData>();

    public enum TARGET_TYPE {
        STAR, GHOST, MORGANA, ANIMAL, DOG, COLLECTABLE
    }

    public int move, totalTarget;
    public int[] boardBubble, boardUpper;
    public TARGET_TYPE target_type;

    static {
        Json json = new Json();
        // Keys without a matching instance field, such as DEPTH, are skipped instead of failing
        // the read. DEPTH is taken by hand above.
        json.setIgnoreUnknownFields(true);
        // Iterates the root's children, one per level, in play order.
        for (JsonValue value : new JsonReader().parse(Gdx.files.internal(LEVEL_FILE))) {
            DEPTH.add(value.getInt("DEPTH"));
            levels.add(json.readValue(LevelData.class, value));
        }
    }

    public LevelData() {
    }

    public static LevelData getLevelData(int level) {
        // Throws for a level outside 0 to levels.size - 1.
        return levels.get(level);
    }

    /**
     * The current level, laid out first with its own row width.
     */
    public static LevelData getLevelData() {
        Main.setStructure(level);
        return getLevelData(level);
    }

    public boolean isStarLevel() {
        return target_type == TARGET_TYPE.STAR;
    }

    public boolean isGhostLevel() {
        return target_type == TARGET_TYPE.GHOST;
    }

    public boolean isMorganaLevel() {
        return target_type == TARGET_TYPE.MORGANA;
    }

    public boolean isAnimalLevel() {
        return target_type == TARGET_TYPE.ANIMAL;
    }

    public boolean isDogLevel() {
        return target_type == TARGET_TYPE.DOG;
    }

    public boolean isCollectable() {
        return target_type == TARGET_TYPE.COLLECTABLE;
    }

    /**
     * Targets still on the board. The captured seal counts until no bubble is left next to it.
     */
    public int getRemaining() {
        switch (target_type) {
            case STAR:
                return HingeStar.totalCount;
            case GHOST:
                return Ghost.ghost.containCube.getSurroundingBubbles(false).size > 0 ? Ghost.totalCount : 0;
            case MORGANA:
                return Morgana.totalCount;
            case ANIMAL:
                return Animal.totalCount;
            case DOG:
                return TopObject.totalCount;
            default:
                return PrimeEntity.collectableTotalCount;
        }
    }

    public int getObtained() {
        // For example, with totalTarget 3 and 1 remaining, this returns 2.
        return totalTarget - getRemaining();
    }

    /**
     * Won when no target remains.
     */
    public boolean checkResult() {
        return getRemaining() == 0;
    }

    /**
     * Runs once the board is filled. Stars take the first empty cells; the seal takes the first
     * empty cell whose six neighbours all hold something; each boss shark takes the first empty
     * cell whose six neighbours are empty too. Critters, bunnies and carrots come with the board.
     */
    public void setLevelTarget() {
        // Only the types placed here are reset. Critter, dog and collectable counts come from the
        // board itself.
        HingeStar.totalCount = 0;
        Ghost.totalCount = 0;
        Morgana.totalCount = 0;
        int placed = 0;
        // Stops once totalTarget are placed. If too few cells fit, fewer are placed. Cell i is row
        // i / DEPTH and column i % DEPTH; with DEPTH 10, cell 23 is row 2, column 3.
        for (int i = 0; i < boardBubble.length && placed < totalTarget; i++) {
            Cube cube = Cube.getCube(i / Constants.DEPTH, i % Constants.DEPTH);
            // A cell is free only when the level data holds 0 there and nothing already sits on
            // the cube.
            if (boardBubble[i] != 0 || !Cube.hasNothing(cube)) {
                continue;
            }
            if (isStarLevel()) {
                HingeStar.make(GameScreen.hingeGroup, cube.row, cube.column);
                placed++;
            } else if (isGhostLevel() && isRing(cube, true)) {
                Ghost.make(GameScreen.hingeGroup, cube.row, cube.column);
                placed++;
            } else if (isMorganaLevel() && isRing(cube, false)) {
                Morgana.make(GameScreen.hingeGroup, cube.row, cube.column);
                placed++;
            }
        }
    }

    /**
     * True when the cube has six neighbours that all hold something (filled) or are all still
     * empty (not filled).
     */
    private boolean isRing(Cube cube, boolean filled) {
        // Edge cells with fewer than six neighbours never qualify.
        if (cube.surroundingCubes.size != 6) {
            return false;
        }
        for (Cube neighbour : cube.surroundingCubes) {
            int i = neighbour.row * Constants.DEPTH + neighbour.column;
            // A neighbour beyond the board data counts as empty in the data, but it must still
            // hold nothing on the board.
            boolean empty = (i >= boardBubble.length || boardBubble[i] == 0) && Cube.hasNothing(neighbour);
            if (empty == filled) {
                return false;
            }
        }
        return true;
    }
}
