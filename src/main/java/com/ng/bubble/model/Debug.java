/*
 * Draws a debug overlay of guide lines with one shared ShapeRenderer when Main.isDebug is set: the
 * hint-line segments, the launcher's bottom limit, several horizontal reference heights across the
 * board, and the segment between the first two launcher circular positions.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.ng.bubble.Constants;
import com.ng.bubble.Main;
import com.ng.bubble.model.widget.Cube;
import com.ng.bubble.view.screen.GameScreen;
import com.ng.gdxutils.model.FPSLog;

public class Debug {
    private static final ShapeRenderer shapeRenderer = new ShapeRenderer();
    public static FPSLog fpsLog = new FPSLog();

    public static void drawShapeRendererContent(float w, Matrix4 matrix4) {
        if (!GameScreen.isThrow && Main.isDebug) {
            // The projection matrix is set only here, while no throw is in progress; the block
            // below keeps whichever matrix was last set.
            shapeRenderer.setProjectionMatrix(matrix4);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            shapeRenderer.end();
        }

        if (Main.isDebug){
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            // Lines before the first setColor use the colour left from the previous call, cyan
            // after the first run, since ShapeRenderer keeps its colour between batches.
            shapeRenderer.line(HintLine.startX, HintLine.startY, HintLine.firstPointX, HintLine.firstPointY);
            shapeRenderer.line(0, Launcher.bottomValue, w, Launcher.bottomValue);
            shapeRenderer.line(HintLine.firstPointX, HintLine.firstPointY, HintLine.secondPointX, HintLine.secondPointY);
            shapeRenderer.line(0, Main.startY+Constants.DEPTH * Main.cellSide +  Main.cellSide /2, w, Main.startY+Constants.DEPTH * Main.cellSide +  Main.cellSide /2);
            shapeRenderer.setColor(Color.RED);
            shapeRenderer.line(0, Main.startY+Constants.DEPTH * Cube.cellSideInY +  Cube.cellSideInY *1.5F, w, Main.startY+Constants.DEPTH * Cube.cellSideInY +  Cube.cellSideInY *1.5F);
            shapeRenderer.setColor(Color.BLUE);
            shapeRenderer.line(0, Main.h * 0.15F, w, Main.h * 0.15F);
            // Launcher.circularPosition needs at least two entries.
            shapeRenderer.line(Launcher.circularPosition.get(0).x, Launcher.circularPosition.get(0).y, Launcher.circularPosition.get(1).x, Launcher.circularPosition.get(1).y);
            shapeRenderer.setColor(Color.BLUE);

            shapeRenderer.setColor(Color.CYAN);
            shapeRenderer.line(0, Main.startY+Constants.DEPTH * Main.cellSide, Main.w, Main.startY+Constants.DEPTH * Main.cellSide);
            shapeRenderer.end();
        }
    }
}
