/*
 * Fills the board with starting bubbles, either randomly on every visible cube or from the current
 * level's layout codes. Both fill methods first clear PrimeEntity.entityList and remove every
 * actor from the object group, then create entities, then shift the board up by
 * Cube.getBoardRow()-1 rows, except that ghost levels create the launcher ball instead. Exceptions
 * are logged and swallowed, so a failure can leave the board partly filled. A private pass can
 * reroll bubbles that already form a match.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.ng.bubble.Constants;
import com.ng.bubble.model.widget.Animal;
import com.ng.bubble.model.widget.Cube;
import com.ng.bubble.model.widget.Ghost;
import com.ng.bubble.model.widget.PrimeEntity;
import com.ng.bubble.model.widget.TopObject;
import com.ng.bubble.view.screen.GameScreen;
import com.ng.gdxutils.model.Position;
import com.ng.gdxutils.model.Size;

public class Filling {
    private static final String TAG = Filling.class.getSimpleName();

    /**
     * For making random initial bubbles of multiple colors on the visible cubes
     */
    public static void randomFilling(){
        try{

            PrimeEntity.entityList.clear();

            SnapshotArray<Actor> childObject = PrimeEntity.objectGroup.getChildren();
            // A copy is walked, because each remove shifts the live list and would skip the next
            // child.
            for(Actor object : childObject.toArray()){
                object.remove();
            }
            Array<Cube> visibleCubes = Cube.getVisibleCubes(Cube.cubeList);

            for (Cube localCube : visibleCubes) {
                // getRandomObject(false) gives an index into BubbleType.values(); each visible
                // cube gets one bubble.
                PrimeEntity.make(PrimeEntity.objectGroup, PrimeEntity.size, localCube.getPosition(), BubbleType.values()[PrimeEntity.getRandomObject(false)], 1, true);
            }
            GameScreen.matrixGroup.shiftInitialUp(Cube.getBoardRow()-1);
        }catch (Exception e){
            Gdx.app.error(TAG, "Exception in randomFilling method" , e);
        }
    }

    /**
     * Scans rows and columns 0..DEPTH-1 and, for each cube holding an object, measures its
     * connected same-colour group with the recursive checkMatch; while the group has at least
     * MIN_MATCH cubes, the cube's bubble is replaced and the group is measured again, so the loop
     * ends only once a replacement breaks the group.
     */
    private void checkForMatch(){
        GameScreen.checkList.clear();

        for (int i=0; i<Constants.DEPTH; i++){
            for (int j=0; j<Constants.DEPTH; j++) {
                Cube localCube = Cube.getCube(i, j);

                GameScreen.checkList.clear();
                if (Cube.hasObject(localCube)) {
                    GameScreen.checkList.clear();
                    while (true) {
                        if (CheckSeries.checkMatch(localCube, GameScreen.checkList).size < Constants.MIN_MATCH) {
                            break;
                        } else {
                            PrimeEntity.replaceNewObject(localCube);
                            GameScreen.checkList.clear();
                            // Flags must be cleared between searches, since checkMatch never
                            // expands a cube left flagged.
                            Cube.cubeListSetUnIterate();
                        }
                    }
                    Cube.cubeListSetUnIterate();
                }
            }
        }
    }



    /**
     * For making initial bubble according to level
     */
    public static void preDefinedFilling() {
        try {

            PrimeEntity.entityList.clear();

            SnapshotArray<Actor> childObject = PrimeEntity.objectGroup.getChildren();
            for(Actor object : childObject.toArray()){
                object.remove();
            }
            Array<Cube> visibleCubes = Cube.getVisibleCubes(Cube.cubeList);

            int row, column;
            Cube localCube;
            LevelData levelData =GameScreen.levelData;
            Group hingeGroup = GameScreen.hingeGroup, objectGroup = GameScreen.objectGroup;
            Size size = PrimeEntity.size;

            for (int i = 0; i < levelData.boardBubble.length; i++) {
                // Index i is row-major: with DEPTH 8, for instance, i = 19 gives row 2, column 3.
                // Row and column only place owls; bubbles take the position of the i-th visible
                // cube, so boardBubble must not be longer than the visible cube list.
                row = i / Constants.DEPTH;
                column = i % Constants.DEPTH;

                localCube = visibleCubes.get(i);
                Position position = localCube.getPosition();

                int data = levelData.boardBubble[i];
                // -1 means a random colour; 0 and other non-positive codes create nothing, and
                // unknown positive codes are ignored.
                if (data == -1) {
                    PrimeEntity.make(objectGroup, size, position, PrimeEntity.getRandomObject(false), 1f, true);
                }else if (data > 0) {
                    switch (data){
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            // Codes 1 to 5 are colour indices shifted by one: code 1 makes index
                            // 0.
                            PrimeEntity.make(objectGroup, size, position, data - 1, 1f, true);
                            break;
                        case 27:
                            PrimeEntity.make(objectGroup, size, position, BubbleType.BOMB, 1f, true);
                            break;
                        case 37:
                            PrimeEntity.make(objectGroup, size, position, BubbleType.FREEZE, 1f, true);
                            break;
                        case 40:
                            PrimeEntity.make(objectGroup, size, position, BubbleType.SPIKE, 1f, true);
                            break;
                        case 23:
                            PrimeEntity.make(objectGroup, size, position, BubbleType.ROW_BREAKER, 1f, true);
                            break;
                        case 25:
                            PrimeEntity.make(objectGroup, size, position, BubbleType.HURDLE, 1f, true );
                            break;
                        case 41:
                            PrimeEntity.make(objectGroup, size, position, BubbleType.ROCKET, 1f, true);
                            break;
                        case 42:
                            // A random bubble from getRandomObject(true) that then gets a morph
                            // cover.
                            PrimeEntity prime = PrimeEntity.make(objectGroup, size, position, PrimeEntity.getRandomObject(true), 1f, true);
                            prime.addMorphCover();
                            break;
                        case 14:
                            Animal.make(hingeGroup, row, column, Animal.AnimalType.OWL);
                            break;
                        case 39:
                            PrimeEntity.make(objectGroup, size, position, BubbleType.COLLECTABLE, 1f, true);
                            break;
                        default:
                            break;
                    }
                }
            }

            // boardUpper is optional; only code 38 creates an object, a TopObject at the computed
            // row and column.
            if (levelData.boardUpper != null) {

                for (int i = 0; i < levelData.boardUpper.length; i++) {
                    row = i / Constants.DEPTH;
                    column = i % Constants.DEPTH;
                    int data = levelData.boardUpper[i];
                    if (data > 0){
                        switch (data) {

                            case 38:
                                TopObject.make(objectGroup, row, column);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            levelData.setLevelTarget();

            if (levelData.isGhostLevel()){
                Launcher.createBall();
            }else {
                GameScreen.matrixGroup.shiftInitialUp(Cube.getBoardRow()-1);
            }
            if (levelData.isGhostLevel()){
                // A group's origin is the pivot for scene2d scaling and rotation, so these groups
                // transform around the ghost's cube; Ghost.ghost must be set by this point.
                Position ghostPosition = Ghost.ghost.containCube.getPosition();
                objectGroup.setOrigin(ghostPosition.x, ghostPosition.y);
                AnimationBuilder.animGroup.setOrigin(ghostPosition.x, ghostPosition.y);
                hingeGroup.setOrigin(ghostPosition.x, ghostPosition.y);
            }

        } catch (Exception e) {
            Gdx.app.error(TAG, "Exception in preDefinedFilling method", e);
        }
    }


}
