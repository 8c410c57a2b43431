/*
 * Shows a paged grid of level pads for one island and opens a level dialog when an unlocked pad is
 * tapped. show() builds a fresh stage each time the screen appears: it lays out PAGE pages of ROW
 * by COLUMN pads side by side, one stage width apart, then adds three page dots, a pointer dot,
 * and left and right arrows under the grid. The arrows slide every pad in imageList by one stage
 * width and move the pointer, while currentPage records which page is in view. resize() swaps the
 * background and rebuilds an open dialog at the new size, and hide() disposes the stage, so show()
 * must run again before the screen is rendered.
 */
package com.ng.bubble.view.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.ng.bubble.Assets;
import com.ng.bubble.Main;
import com.ng.bubble.Prefs;
import com.ng.bubble.model.GameInput;
import com.ng.bubble.model.LabelBuilder;
import com.ng.bubble.model.LevelPad;
import com.ng.bubble.view.dialog.Dialog;
import com.ng.bubble.view.dialog.LevelDialog;
import com.ng.gdxutils.model.GroupBuilder;
import com.ng.gdxutils.model.ImageBuilder;
import com.ng.gdxutils.model.Position;
import com.ng.gdxutils.model.Size;

public class LevelScreen extends AbstractScreen {

    private static final String TAG = LevelScreen.class.getSimpleName();
    /**
     * Owns every actor on this screen; it is replaced in each show() and disposed in hide().
     */
    private Stage stage;
    /**
     * Parent of the pads, page dots, arrows and every LevelDialog created here.
     */
    private Group bgGroup;
    /**
     * Backgrounds for the root table; resize() picks one by the window's aspect ratio, not by the
     * saved orientation.
     */
    private SpriteDrawable port, land;
    /**
     * Fills the stage and only carries the background; resize() clears it before setting the other
     * drawable.
     */
    private Table root;
    /**
     * Static and rewritten by show() for the current orientation (5 by 4 in portrait, 4 by 5 in
     * landscape), so every instance shares them.
     */
    private static int ROW = 5;
    private static int COLUMN = 4;
    private static int PAGE = 3;
    /**
     * Fixed once, when the class loads, from the first ROW and COLUMN values (5 * 4 = 20).
     * Changing ROW or COLUMN later does not change it. The landscape grid of 4 rows by 5 columns
     * also holds 20.
     */
    public static int LEVEL_IN_ONE_PAGE = ROW*COLUMN;
    /**
     * 20 pads per page times 3 pages gives 60 levels per island, so island n covers the 0-based
     * indexes 60n to 60n+59.
     */
    public static int LEVELS_IN_ONE_ISLAND = LEVEL_IN_ONE_PAGE*PAGE;
    /**
     * Page in view, from 0 to PAGE-1; show() does not reset it, so a screen shown again opens on
     * the same page.
     */
    public int currentPage = 0;
    /**
     * Every pad on every page, in build order; the arrows and moveCurrentPage() slide all of them
     * together.
     */
    private Array<LevelPad> imageList;
    private Array<LabelBuilder> labelBuilders;
    public Image currentPagePointer;
    /**
     * The most recently opened LevelDialog, or null before the first tap; backButtonAction() and
     * resize() act on it.
     */
    private LevelDialog dialog;
    /**
     * Picks which block of LEVELS_IN_ONE_ISLAND levels the pads show; it starts at 0 and is handed
     * to GameScreen in openGamePlay().
     */
    int islandType;

    public LevelScreen(Main game) {
        super(game);
    }

    @Override
    public void show() {
        showAd(true, true);
        imageList = new Array<LevelPad>();
        labelBuilders = new Array<LabelBuilder>();
        // ExtendViewport keeps at least 720 by 720 world units visible and extends the longer
        // side, so width or height below can exceed 720.
        ExtendViewport extendViewport = new ExtendViewport(720,720);
        stage = new Stage(extendViewport);
        GameInput.addInput(this, stage);
        float width = stage.getWidth();
        float height = stage.getHeight();

        root = new Table();
        root.setFillParent(true);
        root.defaults().pad(20);
        stage.addActor(root);

        bgGroup = GroupBuilder.makeGroup(stage, 0,0,1,1,"BGGROUP");
        port = new SpriteDrawable(new Sprite(Assets.getAssets().getLevelBG(true)));
        land = new SpriteDrawable(new Sprite(Assets.getAssets().getLevelBG(false)));


        // The grid layout follows the saved orientation setting, while resize() later looks at the
        // real window shape.
        if (Prefs.isPortrait())
        {
            // Both branches give 20 pads per page, matching LEVEL_IN_ONE_PAGE.
            ROW = 5;
            COLUMN = 4;
            // For 4 columns the divisor is 4 + 3 - 0.5 = 6.5, so a 720-wide stage gives pads about
            // 99.7 wide; lengthOfGroups is four pads plus three half-pad gaps, about 548, which
            // puts firstPointX near 86.
            float imageWidth = width * 0.90f / (COLUMN + COLUMN*0.75f - 0.5f);
            float imageHeight = imageWidth;
            float lengthOfGroups = (COLUMN * imageWidth + (COLUMN-1)*imageWidth/2f);

            float firstPointX = (width - lengthOfGroups)/2f;
            float firstPointY =  height * 0.75f;

            for (int z=0;z<PAGE;z++)
            {
                for (int j=0;j<ROW;j++)
                {
                    for (int i=0;i<COLUMN;i++)
                    {
                        // Index of the pad within its page, row by row: column 3 of row 1 is 4*1+3
                        // = 7.
                        final int level = COLUMN*j+i;

                        // A pad is unlocked when its 0-based index across all islands is below the
                        // saved level. Example: island 1, page 2, level 7 gives 60 + 7 + 40 = 107,
                        // labelled 108, unlocked once Prefs.getLevel() is 108 or more.
                        if (LEVELS_IN_ONE_ISLAND*islandType+level+ LEVEL_IN_ONE_PAGE*z < Prefs.getLevel()) {


                            // The x term gives firstPointX + imageWidth/2 for column 0 (about 136
                            // in the example above) and adds 1.5 pad widths per column, plus one
                            // stage width per page so later pages start off screen to the right.
                            // The y term likewise starts at firstPointY + imageHeight/2 and steps
                            // down 1.5 pad heights per row.
                            final LevelPad image = LevelPad.make(bgGroup,Assets.getAssets().getLevelPad(LEVELS_IN_ONE_ISLAND*islandType+level + LEVEL_IN_ONE_PAGE*z),
                                    level + 1 + z*LEVEL_IN_ONE_PAGE + islandType*LEVELS_IN_ONE_ISLAND,
                                    Size.makeSize(imageWidth,imageHeight),
                                    Position.makePosition(firstPointX + imageWidth + i * imageWidth +(i-1)*(imageWidth/2f)+(z*(stage.getWidth())),
                                            firstPointY - j *imageHeight - (j-1)*(imageHeight/2f)));
                            // The name stores the 0-based index, which the tap handler parses back
                            // when it opens the dialog.
                            image.setName(String.valueOf(z*LEVEL_IN_ONE_PAGE+level+ islandType*LEVELS_IN_ONE_ISLAND));
                            image.addListener(new ActorGestureListener(){
                                @Override
                                public void tap(final InputEvent event, float x, float y, int count, int button) {
                                    // Taps are ignored while any dialog is open, and the run step
                                    // checks again, so only one level dialog exists at a time.
                                    if (!Dialog.hasDialog) {

                                        // The pad shrinks by a quarter and grows back over 0.2
                                        // seconds, and the dialog is built only once that press
                                        // animation ends.
                                        image.image.addAction(Actions.sequence(Actions.scaleBy(-0.25f,-0.25f,0.1f),
                                                Actions.scaleBy(0.25f,0.25f,0.1f), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (Dialog.hasDialog) return;
                                                // This is the 0-based index, one less than the
                                                // number shown on the pad.
                                                int level = Integer.parseInt(image.getName());
                                                float dialogWidth;
                                                float dialogHeight;
                                                if (Prefs.isPortrait()) {

                                                    dialogWidth = 550f;
                                                    dialogHeight = 600f;
                                                } else {

                                                    dialogWidth = 550f;
                                                    dialogHeight = 650f;
                                                }
                                                // The dialog is given half the stage width and 55%
                                                // of the stage height as its position arguments,
                                                // with the 0-based level.
                                                dialog = new LevelDialog(bgGroup, dialogWidth, dialogHeight, stage.getWidth() * .5f, stage.getHeight() * .55f, level);
                                                dialog.currentLevel = level;
                                                dialog.setOrigin(200, 200);
                                                // Raising it a full stage height and then moving it
                                                // back down over 0.5 seconds makes it drop in from
                                                // above, with swingOut's overshoot at the end.
                                                dialog.moveBy(0, stage.getHeight());
                                                dialog.addAction(Actions.moveBy(0, -stage.getHeight(), 0.5f, Interpolation.swingOut));
                                            }
                                        })));
                                    }
                                    // The base listener still gets every tap, including ones
                                    // ignored while a dialog is open.
                                    super.tap(event, x, y, count, button);
                                }
                            });
                            imageList.add(image);
                        }else {

                            // Locked pad: laid out the same way but left unnamed, and a tap only
                            // plays the press animation.
                            final LevelPad image = LevelPad.make(bgGroup,Assets.getAssets().getLevelPad(LEVELS_IN_ONE_ISLAND*islandType+level + LEVEL_IN_ONE_PAGE*z),
                                    level + 1 + z*LEVEL_IN_ONE_PAGE + islandType*LEVELS_IN_ONE_ISLAND,
                                    Size.makeSize(imageWidth,imageHeight),
                                    Position.makePosition(firstPointX + imageWidth + i * imageWidth +(i-1)*(imageWidth/2f)+(z*(stage.getWidth())),
                                            firstPointY - j *imageHeight - (j-1)*(imageHeight/2f)));
                            image.addListener(new ActorGestureListener(){
                                @Override
                                public void tap(final InputEvent event, float x, float y, int count, int button) {
                                    image.image.addAction(Actions.sequence(Actions.scaleBy(-0.25f,-0.25f,0.1f),
                                            Actions.scaleBy(0.25f,0.25f,0.1f)));
                                    super.tap(event, x, y, count, button);
                                }
                            });
                            imageList.add(image);
                        }



                    }

                }


            }


            // Three dots sit below the grid at 45%, 50% and 55% of the width, one per page.
            // currentPagePointer is drawn over the dot for the current page.
            ImageBuilder.makeImage(bgGroup,Assets.getAssets().getLevelPagePointerTex(false), imageWidth /4f, imageHeight /4f, width*0.45f, firstPointY-(ROW)*imageHeight-(ROW-1)*imageHeight/2f);
            ImageBuilder.makeImage(bgGroup,Assets.getAssets().getLevelPagePointerTex(false), imageWidth /4f, imageHeight /4f, width*0.5f, firstPointY-(ROW)*imageHeight-(ROW-1)*imageHeight/2f);
            ImageBuilder.makeImage(bgGroup,Assets.getAssets().getLevelPagePointerTex(false), imageWidth /4f, imageHeight /4f, width*0.55f, firstPointY-(ROW)*imageHeight-(ROW-1)*imageHeight/2f);
            // Example: with currentPage 2 the pointer starts at width*0.45 + 2*width*0.05 =
            // width*0.55, over the third dot.
            currentPagePointer = ImageBuilder.makeImage(bgGroup,Assets.getAssets().getLevelPagePointerTex(true), imageWidth /4f, imageHeight /4f, width*0.45f + currentPage*width*0.05f, firstPointY-(ROW)*imageHeight-(ROW-1)*imageHeight/2f);

            // The controls' y is where a row j = ROW would sit: in portrait firstPointY -
            // 5*imageHeight - 2*imageHeight, one row pitch under the last pad row.
            final Image leftImage = ImageBuilder.makeImage(bgGroup,Assets.getAssets().getLeftTex(), imageWidth, imageHeight, width*0.35f, firstPointY-(ROW)*imageHeight-(ROW-1)*imageHeight/2f);
            leftImage.addListener(new ClickListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // The page changes only after the press animation finishes, and on page 0 the
                    // press does nothing else.
                    leftImage.addAction(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f, 0.1f), Actions.scaleBy(0.1f, 0.1f, 0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (currentPage>0) {
                                for (LevelPad image : imageList) {
                                    // Moving every pad right by one stage width over 0.5 seconds
                                    // brings the previous page into view.
                                    image.addAction(Actions.moveBy(stage.getWidth(), 0, 0.5f));
                                }
                                currentPage--;
                                updatePointer(currentPage, firstPointY-(ROW)*imageHeight-(ROW-1)*imageHeight/2f-currentPage/2);
                            }
                        }
                    })));
                    return super.touchDown(event, x, y, pointer, button);
                }
            });


            final Image rightImage = ImageBuilder.makeImage(bgGroup,Assets.getAssets().getRightTex(), imageWidth, imageHeight, width*0.65f, firstPointY-(ROW)*imageHeight-(ROW-1)*imageHeight/2f);
            rightImage.addListener(new ClickListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // This arrow grows first and then shrinks; on the last page (PAGE-1 = 2) the
                    // press changes nothing.
                    rightImage.addAction(Actions.sequence(Actions.scaleBy(0.1f, 0.1f, 0.1f), Actions.scaleBy(-0.1f, -0.1f, 0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (currentPage<PAGE-1) {
                                for (LevelPad image : imageList) {
                                    image.addAction(Actions.moveBy(-stage.getWidth(), 0, 0.5f));
                                }
                                currentPage++;
                                updatePointer(currentPage,firstPointY-(ROW)*imageHeight-(ROW-1)*imageHeight/2f-currentPage /2f);
                            }
                        }
                    })));
                    return super.touchDown(event, x, y, pointer, button);
                }
            });

        } else {

            // Landscape uses 4 rows of 5, still 20 per page, so page and island indexes line up
            // with portrait.
            ROW = 4;
            COLUMN = 5;
            // For 5 columns the divisor is 5 + 3.75 - 0.5 = 8.25, and only 65% of the width is
            // used, so pads are smaller than in portrait; the grid also starts higher, at 80% of
            // the height.
            float imageWidth = width * 0.65f / (COLUMN + COLUMN*0.75f - 0.5f);
            float imageHeight = imageWidth;
            float lengthOfGroups = (COLUMN * imageWidth + (COLUMN-1)*imageWidth/2f);
            float firstPointX = (width - lengthOfGroups)/2f;
            float firstPointY =  height * 0.8f;

            for (int z=0;z<PAGE;z++)
            {
                for (int j=0;j<ROW;j++)
                {
                    for (int i=0;i<COLUMN;i++)
                    {
                        final int level = COLUMN*j+i;
                        // Same unlock test and position formula as the portrait branch, but with
                        // COLUMN = 5 level 7 is row 1, column 2.
                        if (LEVELS_IN_ONE_ISLAND*islandType+level + z*LEVEL_IN_ONE_PAGE < Prefs.getLevel()) {

                            final LevelPad image = LevelPad.make(bgGroup,Assets.getAssets().getLevelPad(LEVELS_IN_ONE_ISLAND*islandType+level + z*LEVEL_IN_ONE_PAGE),
                                    level + 1 + z*LEVEL_IN_ONE_PAGE + islandType*LEVELS_IN_ONE_ISLAND,
                                    Size.makeSize(imageWidth,imageHeight),
                                    Position.makePosition(firstPointX + imageWidth + i * imageWidth +(i-1)*(imageWidth/2f)+(z*(stage.getWidth())),
                                            firstPointY - j *imageHeight - (j-1)*(imageHeight/2f)));
                            image.setName(String.valueOf(LEVELS_IN_ONE_ISLAND*islandType+level + z*LEVEL_IN_ONE_PAGE));
                            image.addListener(new ActorGestureListener(){
                                @Override
                                public void tap(final InputEvent event, float x, float y, int count, int button) {
                                    if (!Dialog.hasDialog) {

                                        image.image.addAction(Actions.sequence(Actions.scaleBy(-0.25f,-0.25f,0.1f),
                                                Actions.scaleBy(0.25f,0.25f,0.1f), Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (Dialog.hasDialog) return;
                                                int level = Integer.parseInt(image.getName());
                                                float dialogWidth;
                                                float dialogHeight;
                                                if (Prefs.isPortrait()) {

                                                    // This branch builds a 500 by 600 dialog whichever
                                                    // orientation is saved when the tap runs.
                                                    dialogWidth = 500f;
                                                    dialogHeight = 600f;
                                                } else {

                                                    dialogWidth = 500f;
                                                    dialogHeight = 600f;
                                                }
                                                dialog = new LevelDialog(bgGroup, dialogWidth, dialogHeight, stage.getWidth() * .5f, stage.getHeight() * .55f, level);
                                                dialog.currentLevel = level;
                                                dialog.setOrigin(200, 200);
                                                dialog.moveBy(0, stage.getHeight());
                                                dialog.addAction(Actions.moveBy(0, -stage.getHeight(), 0.5f, Interpolation.swingOut));
                                            }
                                        })));
                                    }
                                    super.tap(event, x, y, count, button);
                                }
                            });
                            imageList.add(image);
                        }else {

                            final LevelPad image = LevelPad.make(bgGroup,Assets.getAssets().getLevelPad(LEVELS_IN_ONE_ISLAND*islandType+level + z*LEVEL_IN_ONE_PAGE),
                                    level + 1 + z*LEVEL_IN_ONE_PAGE + islandType*LEVELS_IN_ONE_ISLAND,
                                    Size.makeSize(imageWidth,imageHeight),
                                    Position.makePosition(firstPointX + imageWidth + i * imageWidth +(i-1)*(imageWidth/2f)+(z*(stage.getWidth())),
                                            firstPointY - j *imageHeight - (j-1)*(imageHeight/2f)));
                            image.addListener(new ActorGestureListener(){
                                @Override
                                public void tap(final InputEvent event, float x, float y, int count, int button) {
                                    image.image.addAction(Actions.sequence(Actions.scaleBy(-0.25f,-0.25f,0.1f),
                                            Actions.scaleBy(0.25f,0.25f,0.1f)));
                                    super.tap(event, x, y, count, button);
                                }
                            });
                            imageList.add(image);
                        }



                    }

                }


            }


            // Dots, pointer and arrows use the same width fractions as in portrait; only the pad
            // size and firstPointY differ.
            ImageBuilder.makeImage(bgGroup,Assets.getAssets().getLevelPagePointerTex(false), imageWidth /4f, imageHeight /4f, width*0.45f, firstPointY-(ROW)*imageHeight-(ROW-1)*imageHeight/2f);
            ImageBuilder.makeImage(bgGroup,Assets.getAssets().getLevelPagePointerTex(false), imageWidth /4f, imageHeight /4f, width*0.5f, firstPointY-(ROW)*imageHeight-(ROW-1)*imageHeight/2f);
            ImageBuilder.makeImage(bgGroup,Assets.getAssets().getLevelPagePointerTex(false), imageWidth /4f, imageHeight /4f, width*0.55f, firstPointY-(ROW)*imageHeight-(ROW-1)*imageHeight/2f);
            currentPagePointer = ImageBuilder.makeImage(bgGroup,Assets.getAssets().getLevelPagePointerTex(true), imageWidth /4f, imageHeight /4f, width*0.45f + currentPage*width*0.05f, firstPointY-(ROW)*imageHeight-(ROW-1)*imageHeight/2f);

            final Image leftImage = ImageBuilder.makeImage(bgGroup,Assets.getAssets().getLeftTex(), imageWidth, imageHeight, width*0.35f, firstPointY-(ROW)*imageHeight-(ROW-1)*imageHeight/2f);
            leftImage.addListener(new ClickListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    leftImage.addAction(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f, 0.1f), Actions.scaleBy(0.1f, 0.1f, 0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (currentPage>0) {
                                for (LevelPad image : imageList) {
                                    image.addAction(Actions.moveBy(stage.getWidth(), 0, 0.5f));
                                }
                                currentPage--;
                                updatePointer(currentPage, firstPointY-(ROW)*imageHeight-(ROW-1)*imageHeight/2f-currentPage/2);
                            }
                        }
                    })));
                    return super.touchDown(event, x, y, pointer, button);
                }
            });


            final Image rightImage = ImageBuilder.makeImage(bgGroup,Assets.getAssets().getRightTex(), imageWidth, imageHeight, width*0.65f, firstPointY-(ROW)*imageHeight-(ROW-1)*imageHeight/2f);
            rightImage.addListener(new ClickListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    rightImage.addAction(Actions.sequence(Actions.scaleBy(0.1f, 0.1f, 0.1f), Actions.scaleBy(-0.1f, -0.1f, 0.1f), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (currentPage<PAGE-1) {
                                for (LevelPad image : imageList) {
                                    image.addAction(Actions.moveBy(-stage.getWidth(), 0, 0.5f));
                                }
                                currentPage++;
                                updatePointer(currentPage,firstPointY-(ROW)*imageHeight-(ROW-1)*imageHeight/2f-currentPage /2f);
                            }
                        }
                    })));
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }
        // The instant alpha(0) is added first so it runs before fadeIn, which then starts from
        // zero and brings the whole stage in over 0.5 seconds.
        stage.addAction(Actions.alpha(0));
        stage.addAction(Actions.fadeIn(0.5f));
        // Pads were laid out with page 0 in view; this shifts them to the retained page.
        moveCurrentPage(currentPage);

    }



    /**
     * Shifts every pad left by currentPage stage widths over 0.1 seconds; the parameter hides the
     * field of the same name. Page 0 leaves them in place, and page 2 on a 720-wide stage moves
     * them 1440 left. Each call adds to the current offset, so it suits only freshly built pads.
     */
    public void moveCurrentPage(int currentPage)
    {

        if (currentPage>0)
        {
            for(final LevelPad image: imageList)
            {
                image.addAction(Actions.moveBy(-stage.getWidth()*currentPage,0,0.1f));
            }

        }
    }

    /**
     * Subtracting half the pointer's size makes x = stage width * (0.45 + 0.05 * currentPage) and
     * y its center, so page 1 lands on the dot at half the width.
     */
    public void updatePointer(int currentPage, float y)
    {

            currentPagePointer.setPosition(stage.getWidth()*0.45f + currentPage*stage.getWidth()*0.05f - currentPagePointer.getWidth()/2f, y-currentPagePointer.getHeight()/2 );

    }


    /**
     * With a dialog open, back closes it instead of leaving; otherwise it returns to the mode
     * screen and clears the shared flag.
     */
    public void backButtonAction() {

        if (Dialog.hasDialog) {
            dialog.remove();
        } else {
            game.setScreen(Main.modeScreen);
            Dialog.hasDialog = false;
        }

    }

    /**
     * Passes the level to Main.setStructure and the island to GameScreen through static fields,
     * then switches screens; render() then stops drawing this stage because the game's screen is
     * no longer this one.
     */
    public void openGamePlay(int level)
    {

        Main.setStructure(level);
        GameScreen.islandType = islandType;
        game.setScreen(Main.gameScreen);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        // Stage.act() with no argument uses the frame's delta time, capped by libGDX at 1/30
        // second.
        stage.act();
        // Opening a level from the dialog leaves this screen inside act(), and hide() disposes
        // the stage.
        if (game.getScreen() == this) stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Passing true recenters the camera, so the world origin stays at the bottom-left after
        // the viewport grows.
        stage.getViewport().update(width, height, true);
        // Only the background and an open dialog follow the window shape here; the pads built in
        // show() keep their layout.
        if (width < height) {

            portrait();

        } else {

            landscape();

        }
    }

    private void landscape() {
        root.setBackground(land);

        root.clear();

        // A dialog is rebuilt only while one is open and still attached, at 550 by 650 around the
        // new stage center and keeping its level; the new one appears in place without the drop-in
        // animation.
        if (dialog != null && Dialog.hasDialog && dialog.hasParent()) {
            dialog.remove();
            dialog = new LevelDialog(bgGroup, 550f, 650f, stage.getWidth() * .5f, stage.getHeight() * .55f, dialog.currentLevel);
        }
    }

    private void portrait() {
        root.setBackground(port);

        root.clear();

        // Same rebuild as in landscape(), at the 550 by 600 size a portrait tap uses.
        if (dialog != null && Dialog.hasDialog && dialog.hasParent()) {
            dialog.remove();
            dialog = new LevelDialog(bgGroup, 550f, 600f, stage.getWidth() * .5f, stage.getHeight() * .55f, dialog.currentLevel);
        }
    }

    @Override
    public void hide() {
        // show() always makes a new stage, so this one is freed as soon as the screen is hidden
        // and must not be rendered again.
        super.hide();
        dispose();
    }

    @Override
    public void dispose() {
        // Only the stage is freed here; the background drawables wrap textures obtained from
        // Assets.
        stage.dispose();
    }



}
