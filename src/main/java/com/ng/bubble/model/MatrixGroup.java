/*
 * A scene2d Group that scrolls the bubble board vertically and keeps count of how far it has
 * scrolled. shiftUp, shiftDown and shiftInitialUp each change offScreenDistance and shiftRow
 * together, then animate the group with moveBy by the same distance, so both counters match the
 * group's y offset once the actions finish. offScreenDistance is public and static so other code
 * can read the current scroll, and each new instance resets it to 0. shiftInitialUp starts the
 * first ball through Launcher.createBall, either after its scroll animation ends or at once.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.ng.bubble.Constants;
import com.ng.bubble.model.widget.Cube;
import com.ng.bubble.view.screen.GameScreen;

public class MatrixGroup extends Group{
    /**
     * Total upward scroll in world units, kept in whole rows of Cube.cellSideInY by the methods
     * below; it is static, so one value is shared by every instance.
     */
    public static float offScreenDistance;
    private int shiftRow;
    private GameScreen gameScreen;
    public MatrixGroup(GameScreen gameScreen){
        setPosition(0,0);
        setSize(1,1);
        setName("matrixGroup");
        this.gameScreen = gameScreen;  
        offScreenDistance = 0; 
        // The group adds itself to the shared GameScreen.stage, so constructing it also puts it on
        // screen.
        GameScreen.stage.addActor(this);
    }
    
    /*
    Moves the board up one row once the cube reaches the launcher's bottom limit
    */
    public void shiftUp(Cube cube){
        // Adding the scroll offset gives the cube's height after the group's upward move; at or
        // below Launcher.bottomValue the board rises by exactly one row per call.
        if (cube.getPosition().y + offScreenDistance <= Launcher.bottomValue) {
            offScreenDistance += Cube.cellSideInY;
            shiftRow += 1;
            addAction(sequence(Actions.moveBy(0, Cube.cellSideInY, 0.25f)));
        }    
    }
    /*
    Moves the board back down, limited by the given row
    */
    public void shiftDown(final int row) {
        // Number of rows currently scrolled up, for example 3 when offScreenDistance is three row
        // heights.
        float newRow = offScreenDistance/Cube.cellSideInY;
        // Upper limit on how far the board may come back down for the given row; with
        // VERTICAL_DEPTH 8, newRow 3 and row 10 this is 8 + 1 + 3 - 10 + 1 = 3.
        float rowsToShift = Constants.VERTICAL_DEPTH + 1 + newRow - row + 1;
        if (newRow > 0) {
            // If the whole offset fits within the limit the board returns fully; otherwise it
            // drops only rowsToShift rows, taking 0.15 s per row either way.
            if (newRow <= rowsToShift) {
                // shiftRow is an int, so this compound assignment narrows the float result back to
                // int.
                shiftRow -= newRow;
                offScreenDistance -= newRow * Cube.cellSideInY;
                addAction(sequence(Actions.moveBy(0, -(newRow * Cube.cellSideInY), (newRow * 0.15f))));
            } else {
                shiftRow -= rowsToShift;
                offScreenDistance -= rowsToShift * Cube.cellSideInY;
                addAction(sequence(Actions.moveBy(0, -(rowsToShift * Cube.cellSideInY), (rowsToShift * 0.15f))));
            }   
        }  
    }
    
    /*
    Moves a board deeper than the visible depth up, then creates the ball
    */
    public void shiftInitialUp(int boardRow) {
        // Only boards taller than VERTICAL_DEPTH start scrolled; boardRow 15 with VERTICAL_DEPTH
        // 10 gives shiftRow 4, a 4-row rise taking 0.4 s.
        if ( boardRow > Constants.VERTICAL_DEPTH) {
            shiftRow = boardRow -(Constants.VERTICAL_DEPTH + 1);
            final float totalUP = (shiftRow * Cube.cellSideInY);
            offScreenDistance += totalUP;
            // run is sequenced after moveBy so the ball appears only after the scroll finishes;
            // shiftRow is assigned here while offScreenDistance is added to.
            addAction(sequence(Actions.moveBy(0, totalUP, (shiftRow * 0.1f)), run(new Runnable() {
                @Override
                 public void run() {
                    Launcher.createBall();
                 }
                })));
        }else Launcher.createBall();
    }
    
}
