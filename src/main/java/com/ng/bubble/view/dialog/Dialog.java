/*
 * Base modal panel: a translucent black layer covering the stage is added to the parent group.
 * This group, sized to the stage and holding the panel image centred on cx, cy, is then added
 * above it. The static hasDialog flag marks that a dialog is open until remove.
 */
package com.ng.bubble.view.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ng.bubble.Assets;
import com.ng.gdxutils.model.ImageBuilder;
import com.ng.gdxutils.model.TextureManager;

public class Dialog extends Group{
	
	protected Image dialogBG;
	Image bg;
	private int type;
	protected static Dialog dialog;
	public static boolean hasDialog;
	public static boolean isGameScreen=false;
	
	public static void removeDialog(){
	}
	
	public Dialog(Group group,float spacex,float spacey,float cx,float cy,int type){
		// A copy, so the shared Color.BLACK keeps its alpha.
		Color color=Color.BLACK.cpy();
		color.a=0.8f;
		Stage stage=group.getStage();
		bg=ImageBuilder.makeImage(group, new TextureRegion(TextureManager.getPixmapTexture(color)), stage.getWidth(), stage.getHeight(), stage.getWidth()/2, stage.getHeight()/2);
		
		setSize(stage.getWidth(), stage.getHeight());
		setOrigin(stage.getWidth() / 2, stage.getHeight() / 2);
		dialogBG=new Image(Assets.getAssets().getBunnyDialogTex());
		dialogBG.setSize(spacex, spacey);
		dialogBG.setOrigin(spacex / 2, spacey / 2);
		dialogBG.setPosition(cx-spacex/2, cy-spacey/2);
		addActor(dialogBG);
		hasDialog=true;		
		this.type=type;
		group.addActor(this);
	}
	
	@Override
	public boolean remove(){
		// The dimming layer lives in the parent group, not in this one, so it must be removed
		// separately.
		if(bg.hasParent())
			bg.remove();
		hasDialog=false;
		return super.remove();
	}
}
