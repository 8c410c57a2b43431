/*
 * Builds the on-screen HUD for a level. init records the screen size and level data and creates
 * uiGroup, and createUI then fills that group with panels, labels and power bubbles laid out for
 * portrait or landscape. The move label, target label and power bubble array stay in static fields
 * so that moveDecrease and the two updateUI methods can change them later. Those methods need
 * createUI to have run first. The move label's text also serves as the remaining move count.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ng.bubble.Assets;
import com.ng.bubble.Constants;
import com.ng.bubble.Main;
import com.ng.bubble.model.widget.Cube;
import com.ng.bubble.model.widget.PowerBubble;
import com.ng.bubble.model.widget.PrimeEntity;
import com.ng.bubble.view.screen.GameScreen;
import com.ng.gdxutils.model.GroupBuilder;
import com.ng.gdxutils.model.ImageBuilder;
import com.ng.gdxutils.model.Position;
import com.ng.gdxutils.model.Size;
import com.ng.gdxutils.model.TextureManager;
import com.ng.gdxutils.services.OrientationServices;

public class UI {

    /**
     * Screen width and height from init; createUI places several elements at fractions of these.
     */
    public static float w;
    public static float h;
    public static Group uiGroup;
    public static Label moveLabel;
    public static Label targetLabel;
    private static LevelData levelData;
    private static PowerBubble[] powerBubbles;
    private static final String TAG = UI.class.getSimpleName();
    private static final boolean hasUI = true;

    /**
     * Must run before createUI, which adds everything to the uiGroup created here. The levelData
     * stored here is the one the target label reads, while the move label reads
     * GameScreen.levelData.
     */
    public static Group init(Stage stage, LevelData levelData, float screenWidth, float screenHeight) {

        w = screenWidth;
        h = screenHeight;
        UI.levelData = levelData;
        uiGroup = GroupBuilder.makeGroup(stage, 0, 0, 1, 1, "UIGroup");

        return uiGroup;
    }

    /**
     * An orientation other than PORTRAIT or LANDSCAPE adds nothing and leaves powerBubbles,
     * moveLabel and targetLabel unset.
     */
    public static void createUI(OrientationServices.Orientation type) {

        if (type == OrientationServices.Orientation.PORTRAIT) {

            // hi is the height left above the board: Main.h minus the board's top at startY plus
            // DEPTH cells plus half a cell.
            float hi = Main.h - (Main.startY + Constants.DEPTH * Main.cellSide + Main.cellSide / 2f);
            //UI top panel
            float panelWidth = (Main.cellSide * Constants.DEPTH + Main.cellSide * (0.5f));
            // The top panel starts one and a half rows above the board's DEPTH rows and fills the
            // rest of Main.h. setPosition then puts its lower-left corner there, replacing the
            // placement passed to makeImage.
            float yPosOfTopPanel = Main.startY + (Constants.DEPTH) * Cube.cellSideInY + 1.5f * Cube.cellSideInY;
            float panelHeight = Main.h - yPosOfTopPanel;
            Image image = ImageBuilder.makeImage(uiGroup, Assets.getAssets().getTopPortrait(), w, panelHeight, w * 0.5f, h - hi / 2f);
            image.setPosition(0, yPosOfTopPanel);
            // The level shown is LevelData.level + 1. The target label reads obtained/total from
            // the static levelData set in init.
            Label levelNoLabel = LabelBuilder.makeLabel(String.valueOf(LevelData.level + 1), Color.WHITE, uiGroup, w * 0.15f, yPosOfTopPanel + 0.8f * panelHeight, Main.cellSide * 0.01f);
            Image targetImage = ImageBuilder.makeImage(uiGroup, Assets.getAssets().getTargetImage(GameScreen.levelData), Main.cellSide, Main.cellSide, w * 0.45f, yPosOfTopPanel + 0.35f * panelHeight);
            targetLabel = LabelBuilder.makeLabel(String.valueOf(levelData.getObtained()) + "/" + String.valueOf(levelData.totalTarget), Color.WHITE, uiGroup, w * 0.55f, yPosOfTopPanel + 0.8f * panelHeight, Main.cellSide * 0.01f);
            moveLabel = LabelBuilder.makeLabel(String.valueOf(GameScreen.levelData.move), Color.WHITE, uiGroup, w * 0.85f, yPosOfTopPanel + 0.8f * panelHeight, Main.cellSide * 0.01f);

            //UI bottom panel

            float boardSizeInc = Main.h * 0.1f;
            // The bottom panel is bottomMargin plus 10% of Main.h tall. For example, bottomMargin
            // 200 and Main.h 1000 give a 300-unit panel with 100 - 50 = 50 passed as its vertical
            // coordinate.
            Image imageBottom = ImageBuilder.makeImage(uiGroup, Assets.getAssets().getBottomPortrait(), w, GameScreen.bottomMargin + boardSizeInc, Main.width * 0.5f, GameScreen.bottomMargin - (GameScreen.bottomMargin * 0.5f) - (boardSizeInc / 2f));
            BubbleType types[] = new BubbleType[4];
            types[0] = BubbleType.LINE_EXTENDER;
            types[1] = BubbleType.RAINBOW;
            types[2] = BubbleType.STONE;
            types[3] = BubbleType.FIRE;

            powerBubbles = new PowerBubble[types.length];
            // The four power bubbles sit at equal fifths of the width, one cell below
            // bottomMargin. With width 1000, unit_dist is 200 and they are placed at 200, 400, 600
            // and 800.
            float unit_dist = Main.width / (types.length + 1);
            float power_margin = 0f;

            for (int i = 0; i < types.length; i++) {
                powerBubbles[i] = PowerBubble.make(uiGroup, types[i], Main.cellSide, ((i + 1) * unit_dist + power_margin), GameScreen.bottomMargin - Main.cellSide);
            }
        } else if (type == OrientationServices.Orientation.LANDSCAPE) {
            float hi = Main.h - (Main.startY + Constants.DEPTH * Main.cellSide + Main.cellSide / 2f);
            //UI Left panel
            float panelWidth = (Main.cellSide * Constants.DEPTH + Main.cellSide * (0.5f));
            Image image;
            // A full-height strip one board wide goes into GameScreen.bgGroup, behind the UI.
            // setColor then tints it black at 10% alpha.
            image = ImageBuilder.makeImage(GameScreen.bgGroup, new TextureRegion(TextureManager.getPixmapTexture(Color.GREEN)), panelWidth, Main.height, (w * 0.5f), (h / 2f));
            image.setColor(0, 0, 0, 0.1f);

            ImageBuilder.makeImage(uiGroup, Assets.getAssets().getTargetPanelLand(3), Main.width * 0.2F, Main.height * 0.2F, Main.width * 0.1F, Main.height * 0.85f);
            LabelBuilder.makeLabel(String.valueOf(LevelData.level + 1), Color.WHITE, uiGroup, Main.width * 0.1F, Main.height * 0.875f, Main.cellSide * 0.01f);

            ImageBuilder.makeImage(uiGroup, Assets.getAssets().getTargetPanelLand(1), Main.width * 0.2F, Main.height * 0.2F, Main.width * 0.1F, Main.height * 0.65f);
            moveLabel = LabelBuilder.makeLabel(String.valueOf(GameScreen.levelData.move), Color.WHITE, uiGroup, Size.makeSize(0F, 0F), Position.makePosition(Main.width * 0.1F, Main.height * 0.675f), Main.cellSide * 0.01f);

            ImageBuilder.makeImage(uiGroup, Assets.getAssets().getTargetPanelLand(2), Main.width * 0.2F, Main.height * 0.2F, Main.width * 0.1F, Main.height * 0.45f);
            ImageBuilder.makeImage(uiGroup, Assets.getAssets().getTargetImage(GameScreen.levelData), Main.cellSide * 1.5F, Main.cellSide * 1.5F, w * 0.055f, h * 0.44f);
            // Here the obtained count is computed as totalTarget minus getRemaining rather than
            // read from getObtained.
            targetLabel = LabelBuilder.makeLabel(String.valueOf(levelData.totalTarget - levelData.getRemaining()) + "/" + String.valueOf(levelData.totalTarget), Color.WHITE, uiGroup, Size.makeSize(0F, 0F), Position.makePosition(Main.width * 0.1F, Main.height * 0.475f), Main.cellSide * 0.01f);

            ImageBuilder.makeImage(uiGroup, Assets.getAssets().getPowerPanelLand(), Main.width * 0.1F, Main.height, Main.width * 0.95F, Main.height * 0.5F);

            float powerBubbleSize = Main.cellSide * 1.5f;
            // Landscape lists the same four types in a different order. updateUI finds bubbles by
            // type, so the order only affects layout: they stack in a column at 95% of the width,
            // at fifths of the height.
            BubbleType bubbleTypes[] = new BubbleType[4];
            bubbleTypes[0] = BubbleType.RAINBOW;
            bubbleTypes[1] = BubbleType.STONE;
            bubbleTypes[2] = BubbleType.FIRE;
            bubbleTypes[3] = BubbleType.LINE_EXTENDER;

            powerBubbles = new PowerBubble[bubbleTypes.length];
            float unit_dist = Main.height / (bubbleTypes.length + 1);
            for (int x = 0; x < bubbleTypes.length; x++) {
                powerBubbles[x] = PowerBubble.make(uiGroup, bubbleTypes[x], powerBubbleSize, Main.width * 0.95f, ((x + 1) * unit_dist));
            }

            // panelWidth matches the board width, DEPTH cells plus half a cell. setPosition moves
            // the strip's lower-left corner to startX at the bottom edge.
            image = ImageBuilder.makeImage(uiGroup, Assets.getAssets().getBottomPortrait(), panelWidth, GameScreen.bottomMargin, Main.width * 0.2f, hi * 10);
            image.setPosition(Main.startX, 0);
        }
    }

    /**
     * Reads the count back from moveLabel's text, so that label must hold a plain integer or
     * Integer.valueOf throws NumberFormatException. For example, "1" becomes 0: the label shows 0
     * and GameScreen.checkResultForLoose is set. "0" becomes -1, and neither the label nor the
     * flag changes.
     */
    public static void moveDecrease() {

        String moves = moveLabel.getText().toString();
        int move = Integer.valueOf(moves);
        if (move >= 0) {
            --move;
            if (move >= 0) {
                moveLabel.setText(String.valueOf(move));
            }
            if (move == 0) {
                GameScreen.checkResultForLoose = true;
            }
        }
    }

    public static void addScore(int addOnScore) {
    }

    /**
     * Passes value to every power bubble of bubbleType. powerBubbles is only filled by createUI,
     * so calling this earlier hits a null array.
     */
    static void updateUI(BubbleType bubbleType, int value) {

        for (PowerBubble powerBubble : powerBubbles) {
            if (powerBubble.bubbleType == bubbleType) {
                powerBubble.updateUI(value);
            }
        }
    }

    /**
     * Same lookup as the other overload, keyed by firstEntity's bubbleType, handing the entity
     * itself to each matching bubble.
     */
    static void updateUI(PrimeEntity firstEntity) {

        for (PowerBubble powerBubble : powerBubbles) {
            if (powerBubble.bubbleType == firstEntity.bubbleType) {
                powerBubble.updateUI(firstEntity);
            }
        }
    }
}
