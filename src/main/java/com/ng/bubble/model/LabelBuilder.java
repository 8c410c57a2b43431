/*
 * Builds text labels for the game's UI and attaches them to a given scene2d group. Each overload
 * picks a font from the shared assets and wraps a centred Label in a transformable Container so it
 * can be scaled around its middle; the first overload instead hands layout to LabelActor. The
 * overloads that return a LabelBuilder keep their Container in the instance, so that calling
 * remove() on the label also detaches the wrapper that is actually in the group.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.ng.bubble.Assets;
import com.ng.gdxutils.actor.LabelActor;
import com.ng.gdxutils.model.Position;
import com.ng.gdxutils.model.Size;

public class LabelBuilder extends Label {
	/**
	 * Wrapper that the static factories add to the group in place of the label. Only the
	 * LabelBuilder-returning factories set it, and remove() relies on it being set.
	 */
	public Container<Label> container;

	public LabelBuilder(CharSequence text, LabelStyle labelStyle) {
		super(text, labelStyle);
	}

	public static Label makeLabel(String text, int size, Color color, Group group,
								  Size actorSize, Position pos) {
		// Any size other than 3, 4, 5, 7 or 10 keeps this default, so size 6 gets "size10.TTF"
		// just as size 10 does.
		String fontName = "size10.TTF";
		switch (size) {
			case 3:
				fontName = "size03.TTF";
				break;
			case 4:
				fontName = "size04.TTF";
				break;
			case 5:
				fontName = "size05.TTF";
				break;
			case 7:
				fontName = "size07.TTF";
				break;
			case 10:
				fontName = "size10.TTF";
				break;
			default:
				break;
		}

		// The asset manager must already have finished loading this font under exactly this name,
		// or the lookup fails.
		BitmapFont font = Assets.getManager().get(fontName, BitmapFont.class);

		Label.LabelStyle style = new LabelStyle(font, color);

		// The actor helper sizes the label to actorSize; it is then placed at pos.
		Label label = LabelActor.makeLabelActor(group, text, style, actorSize.x, actorSize.y);
		label.setPosition(pos.x, pos.y);
		return label;
	}

	public static Label makeLabel(String text, int size, Color color, Group group,
								  Size actorSize, Position pos, float scaleX) {
		String fontName = "size10.TTF";
		switch (size) {
			case 3:
				fontName = "size03.TTF";
				break;
			case 4:
				fontName = "size04.TTF";
				break;
			case 5:
				fontName = "size05.TTF";
				break;
			case 7:
				fontName = "size07.TTF";
				break;
			case 10:
				fontName = "size10.TTF";
				break;
			default:
				break;
		}

		BitmapFont font = Assets.getManager().get(fontName, BitmapFont.class);

		Label.LabelStyle style = new LabelStyle(font, color);

		// Unlike the first overload, the label goes inside a Container, so scaling and the touch
		// setting apply to the wrapper rather than to the label.
		Label label = new Label(text, style);
		label.setAlignment(Align.center);
		Container<Label> container = new Container<Label>(label);
		// Transform must be on for the container's scale to affect how its child is drawn. Without
		// it, setScale would change only the container's own values.
		container.setTransform(true);
		container.size(actorSize.x, actorSize.y);
		// Centring the origin on the box from actorSize makes the scale below grow or shrink the
		// text around its middle instead of its lower-left corner.
		container.setOrigin(container.getWidth() / 2,
				container.getHeight() / 2);
		container.setPosition(pos.x, pos.y);
		container.setTouchable(Touchable.disabled);

		// The single-argument setScale applies scaleX to both axes, so text proportions are kept.
		container.setScale(scaleX);
		group.addActor(container);

		// Only the inner label is returned, so the caller cannot later remove or rescale the
		// container through this result.
		return label;
	}

	public static Label makeLabel(String text, Color color, Group group,
								  Size actorSize, Position pos, float scaleX) {
		Label.LabelStyle style = new LabelStyle(Assets.getAssets().uiFont, color);

		Label label = new Label(text, style);
		label.setAlignment(Align.center);
		Container<Label> container = new Container<Label>(label);
		container.setTransform(true);
		container.size(actorSize.x, actorSize.y);
		container.setOrigin(container.getWidth() / 2,
				container.getHeight() / 2);
		container.setPosition(pos.x, pos.y);
		container.setTouchable(Touchable.disabled);

		container.setScale(scaleX);
		group.addActor(container);

		return label;
	}

	/**
	 * Places the container at (x, y) with no explicit size, unlike the Size-based overloads. It
	 * stores the container on the returned label so that remove() can take both out of the group.
	 */
	public static LabelBuilder makeLabel(String text, Color color, Group group,
										 float x, float y, float scaleX) {

		Label.LabelStyle style = new LabelStyle(Assets.getAssets().uiFont, color);

		LabelBuilder label = new LabelBuilder(text, style);
		label.setAlignment(Align.center);
		label.container = new Container<Label>(label);
		label.container.setTransform(true);
		label.container.setOrigin(label.container.getWidth() / 2,
				label.container.getHeight() / 2);
		label.container.setPosition(x, y);
		label.container.setTouchable(Touchable.disabled);

		label.container.setScale(scaleX);
		group.addActor(label.container);

		return label;
	}

	/**
	 * Same layout as the uiFont overload above, but drawn with the numeric font from the shared
	 * assets.
	 */
	public static LabelBuilder makeNumberLabel(String text, Color color, Group group,
											   float x, float y, float scaleX) {

		Label.LabelStyle style = new LabelStyle(Assets.getAssets().numberFont, color);

		LabelBuilder label = new LabelBuilder(text, style);
		label.setAlignment(Align.center);
		label.container = new Container<Label>(label);
		label.container.setTransform(true);
		label.container.setOrigin(label.container.getWidth() / 2,
				label.container.getHeight() / 2);
		label.container.setPosition(x, y);
		label.container.setTouchable(Touchable.disabled);

		label.container.setScale(scaleX);
		group.addActor(label.container);

		return label;
	}

	/**
	 * Identical in layout and font to the uiFont overload with x and y; it is kept as a separate
	 * entry point for level labels.
	 */
	public static LabelBuilder makeLevelLabel(String text, Color color, Group group,
											  float x, float y, float scaleX) {

		Label.LabelStyle style = new LabelStyle(Assets.getAssets().uiFont, color);

		LabelBuilder label = new LabelBuilder(text, style);
		label.setAlignment(Align.center);
		label.container = new Container<Label>(label);
		label.container.setTransform(true);
		label.container.setOrigin(label.container.getWidth() / 2,
				label.container.getHeight() / 2);
		label.container.setPosition(x, y);
		label.container.setTouchable(Touchable.disabled);

		label.container.setScale(scaleX);
		group.addActor(label.container);

		return label;
	}

	@Override
	public boolean remove() {
		// The container is detached first because it, not the label, is the child of the caller's
		// group. super.remove() then only takes the label out of the container.
		container.remove();
		return super.remove();
	}
}
