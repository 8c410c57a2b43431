/*
 * Places a launched bubble beside the cube it hit: the head of Launcher.hitList is matched against
 * the hit cube's vacant neighbours, and if none overlaps its centre the board gains a row and the
 * search runs once more. When no free cube is found, the bubble is removed and dequeued.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.utils.Array;
import com.ng.bubble.model.widget.Cube;
import com.ng.bubble.model.widget.PrimeEntity;
import com.ng.bubble.view.screen.GameScreen;

public class Comment {
    /**
     * Looks for a vacant cube next to the hit cube where the launched bubble can be placed.
     * @param cube the cube that was hit
     * @param isEmpty whether to search the adjacent vacant cubes
     */
    private void setPositionOnBoard(Cube cube, boolean isEmpty){
        Cube.isNewRow = false;
        Cube cubeLocation =null;
        boolean isAdd = false;
        // Launcher.hitList must be non-empty; its head is the bubble being placed.
        PrimeEntity bubble = Launcher.hitList.get(0);
        if (isEmpty) {
            float centerX = bubble.getCenterX();
            float centerY = bubble.getCenterY();

            Array<Cube> checkList = cube.getSurroundingVacantBubbles();

            for (Cube cube1 : checkList) {
                if (Helper.isCollide(cube1.getPosition(), centerX, centerY)) {
                    isAdd = true;
                    cubeLocation = cube1;
                    break;
                }
            }

            if ((checkList.size == 0 || !isAdd)) {
                // Ghost levels never gain a row; the bubble is dropped at once.
                if (GameScreen.levelData.isGhostLevel()) {
                    bubble.remove();
                    Launcher.hitList.removeIndex(0);
                    return;
                }

                Cube.addNewCubeRow();
                checkList = cube.getSurroundingVacantBubbles();

                for (Cube cube1 : checkList) {
                    if (Helper.isCollide(cube1.getPosition(), centerX, centerY)) {
                        isAdd = true;
                        cubeLocation = cube1;
                        break;
                    }
                }

                if (!isAdd && checkList.size > 0) {
                }
            }
            if (cubeLocation!= null && !Cube.hasObject(cubeLocation)){

            }
            else{
                // Cube.removeVacantRow runs before the bubble is discarded, whether or not a row
                // was added above.
                Cube.removeVacantRow();
                bubble.remove();
                Launcher.hitList.removeIndex(0);
                return;
            }
            System.out.println();
        }
    }
}
