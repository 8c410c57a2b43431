/*
 * Builds a tappable power-up icon with a count badge, starting from the count saved in Prefs. The
 * label text holds the live count: a click parses it back and either passes it to
 * Launcher.createPower, or for the line extender spends one to lengthen the hint line. Both
 * updateUI overloads write the new count to the label and to Prefs together.
 */
package com.ng.bubble.model.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ng.bubble.Assets;
import com.ng.bubble.Prefs;
import com.ng.bubble.model.BubbleType;
import com.ng.bubble.model.HintLine;
import com.ng.bubble.model.LabelBuilder;
import com.ng.bubble.model.Launcher;
import com.ng.bubble.view.screen.GameScreen;
import com.ng.gdxutils.model.ImageBuilder;

/**
 * Power bubble maker and manager
 */

public class PowerBubble {
    private Image bubble;
    private Label quantity;

    private PowerBubble(Group group, final BubbleType bubbleType, float width, float posX, float posY)
    {
        this.bubbleType = bubbleType;

        bubble= ImageBuilder.makeImage(group, getTexture(bubbleType), width, width, posX, posY);

        // The badge sits half a width to the right of the icon and below it; the label created
        // next is drawn on top of it.
        ImageBuilder.makeImage(group, Assets.getAssets().getLabelBackTex(), width * 0.60f, width * 0.60f, posX + width /2f, posY - width  * 0.5f);
        quantity = LabelBuilder.makeNumberLabel(String.valueOf(getStoredQuantity(bubbleType)), Color.WHITE, group, posX + width /2f, posY + width * 0.2f, width * 0.01f);

        bubble.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The count is read back from the label, so the label must hold only digits, or
                // Integer.valueOf throws NumberFormatException.
                int quantityLeft = Integer.valueOf(quantity.getText().toString());
                if(bubbleType != BubbleType.LINE_EXTENDER) {
                    Launcher.createPower(bubbleType, quantityLeft);
                }
                else
                {
                    updateLineExtender(quantityLeft);
                }
                super.clicked(event, x, y);
            }
        });

    }
    /**
     * Spends one extender only when the count is positive, the screen accepts touches and the line
     * is not already extended. For example, a count of 2 becomes 1, the icon switches to frame 1,
     * and 1 is saved and shown.
     */
    private void updateLineExtender(int quantityLeft)
    {
        if(quantityLeft > 0 && GameScreen.isTouchable())
        {
            boolean isExtended = HintLine.isExtendedLine();
            if(!isExtended)
            {
               quantityLeft--;
                HintLine.extendLine();
                TextureRegion region = Assets.getAssets().getBubbleTex(BubbleType.LINE_EXTENDER.resourceName,1);
                bubble.setDrawable(new TextureRegionDrawable(region));
                Prefs.setLineExtender(quantityLeft);
                quantity.setText(String.valueOf(quantityLeft));
            }
        }
    }

    public BubbleType bubbleType;
    public static PowerBubble make (Group group, final BubbleType bubbleType, float width, float posX, float posY)
    {
        return new PowerBubble(group, bubbleType, width, posX, posY);
    }
    private int getStoredQuantity(BubbleType bubbleType)
    {
        // Any type other than the four listed has a stored count of 0.
        return (bubbleType == BubbleType.RAINBOW) ? Prefs.getTotalRainbowBubbles(): (bubbleType == BubbleType.STONE)? Prefs.getTotalStoneBubbles(): (bubbleType == BubbleType.FIRE)? Prefs.getTotalFireBubbles(): (bubbleType == BubbleType.LINE_EXTENDER)?Prefs.getTotalLineExtender():0;
    }
    private TextureRegion getTexture(BubbleType bubbleType)
    {
        // The line extender uses a texture chosen by frame: frame 0 before use, and frame 1 set by
        // updateLineExtender after extending.
        return (bubbleType == BubbleType.LINE_EXTENDER)?Assets.getAssets().getBubbleTex(bubbleType.resourceName, 0):Assets.getAssets().getBubbleTex(bubbleType.resourceName);
    }
    /**
     * Sets an absolute count; a LINE_EXTENDER widget is left unchanged here.
     */
    public void updateUI(int value)
    {
        if(bubbleType == BubbleType.RAINBOW)
        {
            quantity.setText(String.valueOf(value));
            Prefs.setRainbowBubble(value);
        }
        else if(bubbleType == BubbleType.STONE)
        {
            quantity.setText(String.valueOf(value));
            Prefs.setStoneBubble(value);
        }
        else if(bubbleType == BubbleType.FIRE)
        {
            quantity.setText(String.valueOf(value));
            Prefs.setFireBubble(value);
        }
    }
    /**
     * Adds one to the count shown on this widget. The entity's kind, tested in the order rainbow,
     * stone, fire, decides which Prefs key gets the new value; any other kind changes nothing.
     */
    public void updateUI(PrimeEntity primeEntity)
    {
        int tempQuantity;

        if(primeEntity.isRainbow())
        {
            tempQuantity = Integer.valueOf(quantity.getText().toString());
            tempQuantity++;
            quantity.setText(String.valueOf(tempQuantity));
            Prefs.setRainbowBubble(tempQuantity);
        }
        else if(primeEntity.isStone())
        {
            tempQuantity = Integer.valueOf(quantity.getText().toString());
            tempQuantity++;
            quantity.setText(String.valueOf(tempQuantity));
            Prefs.setStoneBubble(tempQuantity);
        }
        else if(primeEntity.isFire())
        {
            tempQuantity = Integer.valueOf(quantity.getText().toString());
            tempQuantity++;
            quantity.setText(String.valueOf(tempQuantity));
            Prefs.setFireBubble(tempQuantity);
        }
    }
}
