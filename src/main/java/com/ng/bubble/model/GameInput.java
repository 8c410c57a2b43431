package com.ng.bubble.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ng.bubble.Main;
import com.ng.bubble.view.screen.AbstractScreen;
import com.ng.bubble.view.screen.HomeScreen;
import com.ng.bubble.view.screen.LevelScreen;
import com.ng.bubble.view.screen.ModeScreen;

/**
 * The Class GameInput.
 */
public class GameInput extends InputAdapter{
	
	/** The abstract screen. */
	AbstractScreen abstractScreen;
	 
	/**
	 * Instantiates a new game input.
	 *
	 * @param abstractScreen the abstract screen
	 */
	public GameInput(AbstractScreen abstractScreen) {
		this.abstractScreen = abstractScreen;
	}
	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputAdapter#keyUp(int)
	 */
	@Override
	public boolean keyUp(int keycode) {
		if(abstractScreen instanceof HomeScreen){
			HomeScreen homeScreen = (HomeScreen)abstractScreen;
			// Keys.BACK is handled next to Keys.ESCAPE so either key triggers the back action.
			if (keycode == Keys.ESCAPE || keycode==Keys.BACK) {
				homeScreen.keyUpDialogAction();
			}
			if(keycode==Keys.ENTER)
				homeScreen.playTouchUp();
		}else if(abstractScreen instanceof ModeScreen) {
			if (keycode == Keys.ESCAPE ||keycode==Keys.BACK) {
				abstractScreen.game.setScreen(Main.homeScreen);
			}
		}else if(abstractScreen instanceof LevelScreen) {
			if (keycode == Keys.ESCAPE ||keycode==Keys.BACK) {
			((LevelScreen)abstractScreen).backButtonAction();
		}
		}
		// The result of InputAdapter is returned, which is false, so the stage behind it in the
		// multiplexer still receives the key.
		return super.keyUp(keycode);
	}
	
	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.InputAdapter#keyDown(int)
	 */
	@Override
	public boolean keyDown(int keycode) {
		if(abstractScreen instanceof HomeScreen){
			HomeScreen homeScreen = (HomeScreen)abstractScreen;
		if(keycode==Keys.ENTER)
				homeScreen.playTouchDown();
		}
		
		return super.keyDown(keycode);
	}
	
	/**
	 * Adds the input.
	 *
	 * @param screen the screen receiving key events
	 * @param stage the stage
	 */
	public static void addInput( AbstractScreen screen,Stage stage) {
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		// GameInput is added before the stage, so it sees key events first; because it never
		// consumes them, the stage also gets every key.
		inputMultiplexer.addProcessor(new GameInput(screen));
		inputMultiplexer.addProcessor(stage);
		
		// This replaces any earlier input processor, so it must be called again on every screen
		// change.
		Gdx.input.setInputProcessor(inputMultiplexer);
	}
}
