/*
 * Draws a whole number from 0 to 99999 as a row of digit images in a new Group, centered on a
 * given point and added to the parent. Field initializers fetch seven ten-frame strips for each
 * instance; the type argument, 0 to 6, picks one strip, and digit d is drawn with frame d of that
 * strip. make fixes the scale from Main.cellSide and calls the private constructor, which sizes
 * the group to one frame width per digit and lays the digit images out from left to right, most
 * significant first.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ng.bubble.Main;
import com.ng.gdxutils.model.ImageBuilder;
import com.ng.gdxutils.model.Position;
import com.ng.gdxutils.model.Size;
import com.ng.gdxutils.model.TextureManager;

public class NumberImage extends Group {
    private TextureAtlas atlas = null;
    /**
     * Replaced in the constructor by the digit count of the number shown.
     */
    private int digits = 1;
    /**
     * Field initializers run before the constructor body, so every instance fetches all seven
     * strips, ten frames each, whatever type it then uses.
     */
    private TextureRegion[] frames_num_color0 = TextureManager.getFrames(atlas, "numberfont", 10,1);
    private TextureRegion[] frames_num_color1 = TextureManager.getFrames(atlas, "boomnum1", 10,1);
    private TextureRegion[] frames_num_color2 = TextureManager.getFrames(atlas, "boomnum2", 10,1);
    private TextureRegion[] frames_num_color3 = TextureManager.getFrames(atlas, "boomnum3", 10,1);
    private TextureRegion[] frames_num_color4 = TextureManager.getFrames(atlas, "boomnum4", 10,1);
    private TextureRegion[] frames_num_color5 = TextureManager.getFrames(atlas, "boomnum5", 10,1);
    private TextureRegion[] frames_num_color6 = TextureManager.getFrames(atlas, "boomnum6", 10,1);
    /**
     * Center point given by the caller; the group is placed so its middle falls here.
     */
    public Position point;
    
    
    private NumberImage(Group parent, int num,Position point,float scale,int type){
        digits = getNoOfDigit(num);
        this.point = point;
        TextureRegion[] frames = null;
        
        // A type outside 0 to 6 matches no branch, leaves frames null, and the frames[0] lookup
        // below throws NullPointerException.
        if (type == 0) {
            frames = frames_num_color0;
        }
        
        if (type == 1) {
            frames = frames_num_color1;
        }
        if (type == 2) {
            frames = frames_num_color2;
        }
        if (type == 3) {
            frames = frames_num_color3;
        }
        if (type == 4) {
            frames = frames_num_color4;
        }
        if (type == 5) {
            frames = frames_num_color5;
        }
        if (type == 6) {
            frames = frames_num_color6;
        }
        
        // Frame 0, scaled, sets one digit cell for all digits; scale 0.5 on a 40 by 60 frame gives
        // a 20 by 30 cell.
        TextureRegion frame = frames[0];
        float wid = scale* frame.getRegionWidth();
        float ht = scale * frame.getRegionHeight();
        Size ref = Size.makeSize(wid, ht);
        // Group width is digits times the cell width, so three digits in a 20 by 30 cell make a 60
        // by 30 group.
        if(digits == 1)ref = Size.makeSize(wid, ht);
        if(digits == 2)ref = Size.makeSize(2*wid, ht);  
        if(digits == 3)ref = Size.makeSize(3*wid, ht);
        if(digits == 4)ref = Size.makeSize(4*wid, ht);
        if(digits == 5)ref = Size.makeSize(5*wid, ht);
        setSize(ref.x, ref.y);
        // Offsetting by half the size centers the group; point (100, 200) with a 60 by 30 group
        // puts its corner at (70, 185).
        setPosition(point.x -ref.x/2, point.y-ref.y/2);
        parent.addActor(this);
        Size size_num = Size.makeSize(wid, ht);
        
        // Digit i from the left is placed at x = wid / 2 + i * wid within the group, half a cell
        // plus one cell per place.
        if (digits == 1) {
            ImageBuilder.makeImage(this, frames[num], size_num, Position.makePosition(size_num.x / 2, size_num.y / 2));
        }
        
        if (digits == 2) {
            // Digits come from integer division and modulo; for 47, 47 / 10 = 4 and 47 % 10 = 7.
            int digit_2 = num / 10;
            int digit_1 = num % 10;
            
            ImageBuilder.makeImage(this, frames[digit_2], size_num, Position.makePosition(size_num.x / 2, size_num.y / 2));
            ImageBuilder.makeImage(this, frames[digit_1], size_num, Position.makePosition(size_num.x / 2 + size_num.x, size_num.y / 2));
        }
        
        if (digits == 3) {
            // For 347, 347 / 100 = 3, (347 % 100) / 10 = 4 and 347 % 10 = 7.
            int digit_3 = num / 100;
            int digit_2 = (num % 100) / 10;
            int digit_1 = num % 10;
            ImageBuilder.makeImage(this, frames[digit_3], size_num, Position.makePosition(size_num.x / 2, size_num.y / 2));
            ImageBuilder.makeImage(this, frames[digit_2], size_num, Position.makePosition(size_num.x / 2 + size_num.x, size_num.y / 2));
            ImageBuilder.makeImage(this, frames[digit_1], size_num, Position.makePosition(size_num.x / 2 + 2 * size_num.x, size_num.y / 2));
        }
        
        if (digits == 4) {
            int digit_4 = num / 1000;
            int digit_3 = (num % 1000) / 100;
            int digit_2 = (num % 100) / 10;
            int digit_1 = num % 10;
            ImageBuilder.makeImage(this, frames[digit_4], size_num, Position.makePosition(size_num.x / 2, size_num.y / 2));
            ImageBuilder.makeImage(this, frames[digit_3], size_num, Position.makePosition(size_num.x / 2 + size_num.x, size_num.y / 2));
            ImageBuilder.makeImage(this, frames[digit_2], size_num, Position.makePosition(size_num.x / 2 + 2 * size_num.x, size_num.y / 2));
            ImageBuilder.makeImage(this, frames[digit_1], size_num, Position.makePosition(size_num.x / 2 + 3 * size_num.x, size_num.y / 2));
        }
        
        if (digits == 5) {
            int digit_5 = num / 10000;
            int digit_4 = (num % 10000) / 1000;
            int digit_3 = (num % 1000) / 100;
            int digit_2 = (num % 100) / 10;
            int digit_1 = num % 10;
            ImageBuilder.makeImage(this, frames[digit_5], size_num, Position.makePosition(size_num.x / 2, size_num.y / 2));
            ImageBuilder.makeImage(this, frames[digit_4], size_num, Position.makePosition(size_num.x / 2 + size_num.x, size_num.y / 2));
            ImageBuilder.makeImage(this, frames[digit_3], size_num, Position.makePosition(size_num.x / 2 + 2 * size_num.x, size_num.y / 2));
            ImageBuilder.makeImage(this, frames[digit_2], size_num, Position.makePosition(size_num.x / 2 + 3 * size_num.x, size_num.y / 2));
            ImageBuilder.makeImage(this,frames[digit_1], size_num, Position.makePosition(size_num.x / 2 + 4 * size_num.x, size_num.y / 2));
        }
    }
    public static NumberImage make(Group parent, int num,Position point,int type){
        // The scale is 1% of Main.cellSide, so with cellSide 100 the digits draw at the frames'
        // own size.
        return new NumberImage(parent, num,point, Main.cellSide * 0.01f,type);
    }
    
    /**
     * Counts decimal digits for 0 to 99999; values outside that range keep the default 1, so the
     * one-digit branch then indexes frames with the whole number and throws
     * ArrayIndexOutOfBoundsException.
     */
    private int getNoOfDigit(int val) {
        int no = 1;
        if (val >= 0 && val < 10) {
            no = 1;
        }
        if (val >= 10 && val < 100) {
            no = 2;
        }
        if (val >= 100 && val < 1000) {
            no = 3;
        }
        if (val >= 1000 && val < 10000) {
            no = 4;
        }
        if (val >= 10000 && val < 100000) {
            no = 5;
        }
        return no;
    }

}
