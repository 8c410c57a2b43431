/*
 * Collects cubes around a given cube on an offset hex board: connected groups of same-colour
 * bubbles for matching, and neighbours filtered by occupancy for attaching a bubble. Both families
 * reach up to six neighbours through upper, lower, left and right helpers, whose offsets treat odd
 * rows as shifted half a cell right of even rows, so the diagonal column depends on row parity and
 * on the first and last columns. The match searches mark visited cubes through the shared
 * Cube.isIterate flag; the breadth-first search resets the flags itself, while the recursive one
 * relies on its callers to clear them between searches.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.utils.Array;
import com.ng.bubble.Constants;
import com.ng.bubble.model.widget.Cube;

import java.util.ArrayList;
import java.util.LinkedList;

public class CheckSeries {
    private static final String TAG = CheckSeries.class.getSimpleName();
    /**
     * Scratch list replaced on every checkMatch call, nested calls included; its contents only
     * matter while that call's loop runs.
     */
    private static Array<Cube> neighbours = new Array<>();
    /**
     * Passed as the isSameColor flag so neighbour collection keeps only bubbles of the centre's
     * colour or rainbows.
     */
    public static final boolean IS_SAME_COLOR = true;

    public enum AccessType{
        VACANT, FILLED, ANY
    }

    /**
     * Recursive version
     */
    static Array<Cube> checkMatch(final Cube cube, Array<Cube> matchList) {
        // Flood fill: getSurrounding flags the cube and appends it and its matching neighbours to
        // matchList, then every listed cube still unflagged is expanded, so matchList ends as the
        // whole connected group. Flags are not cleared here, so a cube left flagged by an earlier
        // search is never expanded.
        neighbours = new Array<Cube>();
        // getSurrounding adds into matchList and returns that same array, so surround is the
        // accumulated list rather than this cube's neighbours alone; entries already expanded are
        // skipped by the isIterate check below.
        Array<Cube> surround = getSurrounding(cube, matchList, IS_SAME_COLOR);
        for (Cube cube2 : surround) {
            neighbours.add(cube2);
        }
        for (Cube cube1 : neighbours) {
            if (!cube1.isIterate) {
                checkMatch(cube1, matchList);
            }

        }
        return matchList;
    }
    /**
     * non recursive version : BFS
     */
    public static Array<Cube> checkMatchBreadthFirst(Cube cube, Array<Cube> matchList) {

        // Cube.cubeListSetUnIterate is called before the walk, so flags from an earlier search do
        // not block expansion; matchList itself is not cleared, and cubes already in it are never
        // queued.
        Cube.cubeListSetUnIterate();
        LinkedList<Cube> queue = new LinkedList<Cube>();
        queue.add(cube);
        matchList.add(cube);
        while(queue.size()!=0){
            cube = queue.poll();
            Array<Cube> cubes = cube.getSurroundingBubbles(IS_SAME_COLOR);
            cube.isIterate = true;
            for (Cube cube2 : cubes){
                // A cube is only flagged when it is polled, so the identity contains check is what
                // stops duplicates: if A and B both touch C and A is polled first, C is queued by
                // A and B then finds it already listed.
                if (!cube2.isIterate && !matchList.contains(cube2, true)) {
                    matchList.add(cube2);
                    queue.add(cube2);
                }
            }
        }
        return matchList;
    }

    /**
     * Marks the cube as visited and adds it and its matching neighbours to the list.
     * @param isSameColor if true only neighbours of the same color are added, otherwise any occupied neighbour
     */
    static Array<Cube> getSurrounding(Cube cube, Array<Cube> cubes, boolean isSameColor) {
        // Flagging first keeps the recursive checkMatch from expanding this cube again.
        cube.isIterate = true;
        if (!cubes.contains(cube, true))
            cubes.add(cube);
        // An empty cube is recorded and flagged but contributes no neighbours; with isSameColor
        // set, the helpers below read cube.getObject() of the centre.
        if (!Cube.hasNothing(cube)) {
            cubes = getUpperCubes(cube, cubes, isSameColor);
            cubes = getLowerCubes(cube, cubes, isSameColor);
            cubes = getLeftSideCube(cube, cubes, isSameColor);
            cubes = getRightSideCube(cube, cubes, isSameColor);
        }

        return cubes;
    }

    public static void addToMatchList(Cube cube, int type, ArrayList<Cube> matchList){

    }
    public static boolean getSeriesColor(ArrayList<Cube> cubes, int color){
        return true;
    }
    /**
     * method to check whether the cube holds a rainbow bubble or a bubble of the given color
     * @param cube current cube
     * @param value color value to compare with
     */
    private static boolean isSameColor(Cube cube, int value ){
            // && binds tighter than ||, so this reads as: holds an object, and that object is a
            // rainbow or has the given colour; an empty cube is never accepted.
            return Cube.hasObject(cube) && cube.getObject().isRainbow() ||
                     Cube.hasObject(cube) && Cube.getColor(cube) == value;
    }

    /**
     * Adds row-1 neighbours: columns c and c-1 for even rows, c and c+1 for odd rows, dropping any
     * outside 0..DEPTH-1; row 0 has none. For example (4,3) adds (3,3) and (3,2), (5,3) adds (4,3)
     * and (4,4), and (4,0) adds only (3,0).
     */
    private static Array<Cube> getUpperCubes(Cube cube, Array<Cube> cubes, boolean isSameColor){
        int value = 0;
        if (isSameColor){
            // value is the centre's type value and is read only when isSameColor is true;
            // otherwise it stays 0 and addToList does not use it.
            value = cube.getObject().bubbleType.value;
        }
        if (cube.row!=0){
            if (cube.column==0){
                if (cube.row%2==0){
                    Cube cube2 = Cube.getCube (cube.row - 1, cube.column);
                    addToList(cube2, value, cubes, isSameColor);
                }else
                if (cube.row%2==1){
                    Cube cube2 = Cube.getCube (cube.row - 1, cube.column);
                    addToList(cube2, value, cubes, isSameColor);
                    Cube cube4 = Cube.getCube(cube.row - 1, cube.column + 1);
                    addToList(cube4, value, cubes, isSameColor);
                }
            }else
            if (cube.column==Constants.DEPTH -1){
                if (cube.row%2==0){
                    Cube cube2 = Cube.getCube(cube.row - 1, cube.column);
                    addToList(cube2, value, cubes, isSameColor);
                    Cube cube5 = Cube.getCube(cube.row - 1, cube.column - 1);
                    addToList(cube5, value, cubes, isSameColor);

                }else
                if (cube.row%2==1){
                    Cube cube5 = Cube.getCube(cube.row - 1, cube.column);
                    addToList(cube5, value, cubes, isSameColor);


                }
            }else{
                if (cube.row%2==0){
                    Cube cube2 = Cube.getCube(cube.row - 1, cube.column);
                    addToList(cube2, value, cubes, isSameColor);
                    Cube cube5 = Cube.getCube(cube.row - 1, cube.column - 1);
                    addToList(cube5, value, cubes, isSameColor);
                }
                else{
                    Cube cube2 = Cube.getCube(cube.row - 1, cube.column);
                    addToList(cube2, value, cubes, isSameColor);
                    Cube cube4 = Cube.getCube(cube.row - 1, cube.column + 1);
                    addToList(cube4, value, cubes, isSameColor);
                }
            }
        }
        return cubes;
    }

    /**
     * Mirror of getUpperCubes for row+1, skipped on Cube.maximumRow: (6,3) adds (7,3) and (7,2),
     * (7,3) adds (8,3) and (8,4), and an odd row in the last column adds only the cube straight
     * below.
     */
    private static Array<Cube> getLowerCubes(Cube pos, Array<Cube> cubes, boolean isSameColor) {
        int value=0;
        if (isSameColor){
            value = pos.getObject().bubbleType.value;
        }

        if (pos.row != Cube.maximumRow) {
            if (pos.column == 0) {

                if (pos.row % 2 == 0) {
                    Cube cube1 = Cube.getCube(pos.row + 1, pos.column);
                    addToList(cube1, value, cubes, isSameColor);

                } else if (pos.row % 2 == 1) {
                    Cube cube2 = Cube.getCube(pos.row + 1, pos.column);
                    addToList(cube2, value, cubes, isSameColor);
                    Cube cube3 = Cube.getCube(pos.row + 1, pos.column + 1);
                    addToList(cube3, value, cubes, isSameColor);

                }
            } else if (pos.column == Constants.DEPTH-1) {
                if (pos.row % 2 == 0) {
                    Cube cube4 = Cube.getCube(pos.row + 1, pos.column);
                    addToList(cube4, value, cubes, isSameColor);
                    Cube cube5 = Cube.getCube(pos.row + 1, pos.column - 1);
                    addToList(cube5, value, cubes, isSameColor);

                }else
                if (pos.row%2==1){
                    Cube cube2 = Cube.getCube(pos.row + 1, pos.column);
                    addToList(cube2, value, cubes, isSameColor);

                }
            } else {
                if (pos.row % 2 == 0) {
                    Cube cube4 = Cube.getCube(pos.row + 1, pos.column);
                    addToList(cube4, value, cubes, isSameColor);
                    Cube cube5 = Cube.getCube(pos.row + 1, pos.column - 1);
                    addToList(cube5, value, cubes, isSameColor);

                } else {
                    Cube cube1 = Cube.getCube(pos.row + 1, pos.column);
                    addToList(cube1, value, cubes, isSameColor);
                    Cube cube3 = Cube.getCube(pos.row + 1, pos.column + 1);
                    addToList(cube3, value, cubes, isSameColor);

                }
            }
        }
        return cubes;
    }

    /**
     * Same-row neighbours need no parity check: c-1 exists unless c is 0, and getRightSideCube
     * likewise adds c+1 unless c is DEPTH-1.
     */
    private static Array<Cube> getLeftSideCube(Cube cube, Array<Cube> cubes, boolean isSameColor) {
        int value = 0;
        if (isSameColor) {
            value = cube.getObject().bubbleType.value;
        }
        if (cube.column!=0){
            Cube neighbour = Cube.getCube(cube.row, cube.column-1);
            addToList(neighbour, value, cubes,  isSameColor);
        }

        return cubes;
    }

    private static Array<Cube> getRightSideCube(Cube cube, Array<Cube> cubes, boolean isSameColor) {
        int value = 0;
        if (isSameColor) {
            value = cube.getObject().bubbleType.value;
        }
        if (cube.column!=Constants.DEPTH-1){
            Cube neighbour = Cube.getCube(cube.row, cube.column+1);
            addToList(neighbour, value, cubes, isSameColor);
        }
        return cubes;
    }

    /**
     * With isSameColor set, if the cube whose neighbours are checked is a rainbow (compareValue is
     * the rainbow's value), any occupied neighbour is accepted regardless of colour. Otherwise only
     * same-colour or rainbow bubbles are accepted. With isSameColor off, any ghost, bubble, animal
     * or morgana cube is accepted. Duplicates are never added.
     */
    private static void addToList(Cube cube, int compareValue, Array<Cube> cubes, boolean isSameColor){
        if (isSameColor) {
            if (compareValue == BubbleType.RAINBOW.value) {
                if (cubes.contains(cube, true))
                    return;
                if (Cube.hasObject(cube)) {
                    cubes.add(cube);
                }
            } else {
                // This calls the private method; Java keeps method and variable names apart, so
                // the boolean parameter of the same name does not hide it.
                if (isSameColor(cube, compareValue)) {
                    if (!cubes.contains(cube, true))
                        cubes.add(cube);
                }
            }
        }else{
            if ((Cube.hasGhost(cube) || Cube.hasObject(cube) || Cube.hasAnimal(cube) || Cube.hasMorgana(cube)) && !cubes.contains(cube, true)) {
                cubes.add(cube);
            }
        }
    }

    /* -- -- -- -- -- -- -- -- -- -- -- check bubble to hinge -- -- -- -- -- -- -- -- -- -- --*/
    public static Array<Cube> getSurrounding(Cube cube, Array<Cube> cubes, AccessType accessType) {
        // Unlike the colour search, this overload neither adds the centre nor reads its object, so
        // it also works on empty cubes; neighbours are gathered right, upper, left, lower, which
        // fixes their order in the returned list.
        cube.isIterate = true;
        cubes = getRightSideCubeVacant(cube, cubes, accessType);
        cubes = getUpperCubesVacant(cube, cubes, accessType);
        cubes = getLeftSideCubeVacant(cube, cubes, accessType);
        cubes = getLowerCubesVacant(cube, cubes, accessType);
        return cubes;
    }

    /**
     * Adds the upper neighbours of the cube that fit the access type
     */
    private static Array<Cube> getUpperCubesVacant(final Cube cube, Array<Cube> cubes, AccessType accessType){
        // Same parity offsets as getUpperCubes, except that for odd rows column c+1 is added
        // before c.
        if (cube.row!=0){
            if (cube.column==0){
                if (cube.row%2==0){
                    Cube cube2 = Cube.getCube (cube.row - 1, cube.column);
                    addToVacant(accessType, cube2, cubes);

                }else
                if (cube.row%2==1){
                    Cube cube4 = Cube.getCube(cube.row - 1, cube.column + 1);

                    addToVacant(accessType, cube4, cubes);

                    Cube cube2 = Cube.getCube (cube.row - 1, cube.column);
                    addToVacant(accessType, cube2, cubes);

                }
            }else
            if (cube.column==Constants.DEPTH -1){
                if (cube.row%2==0){
                    Cube cube2 = Cube.getCube(cube.row - 1, cube.column);
                    addToVacant(accessType, cube2, cubes);

                    Cube cube5 = Cube.getCube(cube.row - 1, cube.column - 1);
                    addToVacant(accessType, cube5, cubes);

                }else
                if (cube.row%2==1){
                    Cube cube5 = Cube.getCube(cube.row - 1, cube.column);
                    addToVacant(accessType, cube5, cubes);


                }
            }else{
                if (cube.row%2==0){
                    Cube cube2 = Cube.getCube(cube.row - 1, cube.column);
                    addToVacant(accessType, cube2, cubes);

                    Cube cube5 = Cube.getCube(cube.row - 1, cube.column - 1);
                    addToVacant(accessType, cube5, cubes);

                }
                else{
                    Cube cube4 = Cube.getCube(cube.row - 1, cube.column + 1);
                    addToVacant(accessType, cube4, cubes);

                    Cube cube2 = Cube.getCube(cube.row - 1, cube.column);
                    addToVacant(accessType, cube2, cubes);

                }
            }
        }
        return cubes;
    }

    /**
     * With VACANT only cubes for which Cube.hasNothing is true are added, with ANY every neighbour
     * in range is added; a cube already in the list, compared by identity, is skipped either way.
     */
    private static void addToVacant(AccessType accessType, Cube cube, Array<Cube> cubes){
        if (!cubes.contains(cube, true)) {
                if (accessType == AccessType.VACANT) {
                    if (Cube.hasNothing(cube)){
                        cubes.add(cube);
                    }
                }else
                if (accessType == AccessType.ANY){
                    cubes.add(cube);
                }
            }
    }

    /**
     * Same row+1 offsets as getLowerCubes; for even rows column c-1 is added before c.
     */
    private static Array<Cube> getLowerCubesVacant(final Cube cube, Array<Cube> cubes, AccessType accessType) {
        if (cube.row != Cube.maximumRow) {
            if (cube.column == 0) {
                if (cube.row % 2 == 0) {
                    Cube cube1 = Cube.getCube(cube.row + 1, cube.column);
                    addToVacant(accessType, cube1, cubes);

                } else
                if (cube.row % 2 == 1) {
                    Cube cube2 = Cube.getCube(cube.row + 1, cube.column);
                    addToVacant(accessType, cube2, cubes);
                    Cube cube3 = Cube.getCube(cube.row + 1, cube.column + 1);
                    addToVacant(accessType, cube3, cubes);

                }
            } else if (cube.column == Constants.DEPTH-1) {
                if (cube.row % 2 == 0) {
                    Cube cube5 = Cube.getCube(cube.row + 1, cube.column - 1);
                    addToVacant(accessType, cube5, cubes);

                    Cube cube4 = Cube.getCube(cube.row + 1, cube.column);
                    addToVacant(accessType, cube4, cubes);

                } else
                if (cube.row % 2 == 1) {
                    Cube cube23 = Cube.getCube(cube.row + 1, cube.column);
                    addToVacant(accessType, cube23, cubes);

                }

            } else {
                if (cube.row % 2 == 0) {
                    Cube cube5 = Cube.getCube(cube.row + 1, cube.column - 1);
                    addToVacant(accessType, cube5, cubes);

                    Cube cube4 = Cube.getCube(cube.row + 1, cube.column);
                    addToVacant(accessType, cube4, cubes);

                } else {
                    Cube cube23 = Cube.getCube(cube.row + 1, cube.column);
                    addToVacant(accessType, cube23, cubes);

                    Cube cube3 = Cube.getCube(cube.row + 1, cube.column + 1);
                    addToVacant(accessType, cube3, cubes);

                }
            }
        }
        return cubes;
    }


    /**
     * Left and right neighbours depend only on the column bounds, as in the colour search.
     */
    private static Array<Cube> getLeftSideCubeVacant(Cube cube, Array<Cube> cubes,  AccessType accessType) {
        if (cube.column!=0){
            Cube neighbour = Cube.getCube(cube.row, cube.column - 1);
            addToVacant(accessType, neighbour, cubes);
        }
        return cubes;
    }

    private static Array<Cube> getRightSideCubeVacant(Cube cube, Array<Cube> cubes, AccessType accessType) {
        if (cube.column!=Constants.DEPTH-1){
            Cube neighbour = Cube.getCube(cube.row, cube.column+1);
            addToVacant(accessType, neighbour, cubes);

        }
        return cubes;
    }


}
