/*
 * Runs the bubble launcher: the aimable cannon, the queue of bubbles waiting to be fired, and the
 * end-of-level volley. All state is static and shared with GameScreen and UI. init must run first
 * to lay out the three queue slots and images, and createBall then fills hitList and creates the
 * particle aim line. While playing, setLauncherDirection aims and touchUpAction fires the front
 * bubble, after which circularMotion moves the rest forward and refills. createPower and
 * swapHitObject reorder the same queue with timed actions, and touch input is disabled until those
 * actions complete.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.ng.bubble.Assets;
import com.ng.bubble.Constants;
import com.ng.bubble.Main;
import com.ng.bubble.SoundManager;
import com.ng.bubble.model.widget.Cube;
import com.ng.bubble.model.widget.Morgana;
import com.ng.bubble.model.widget.PrimeEntity;
import com.ng.bubble.model.widget.ProjectileImage;
import com.ng.bubble.view.screen.GameScreen;
import com.ng.gdxutils.actor.ParticleActor;
import com.ng.gdxutils.model.ImageBuilder;
import com.ng.gdxutils.model.Position;
import com.ng.gdxutils.model.Size;

public class Launcher {
	public static final String TAG = Launcher.class.getSimpleName();
	public static Image launcher;
	public static Rectangle rect;
	/**
	 * Queue of waiting bubbles. Index 0 is the loaded bubble at circularPosition slot 0, and later
	 * indices sit at the later slots.
	 */
	public static Array<PrimeEntity> hitList;
	/**
	 * Number of bubbles the queue holds when full. circularMotion handles only 1, 2 or 3, matching
	 * the three slots laid out in init.
	 */
	private static int hitListSize = 2;
	public static float angleProjection;
	/**
	 * Three screen slots filled by init: slot 0 is the firing point, and slots 1 and 2 are waiting
	 * places.
	 */
	public static Array<Position> circularPosition;
	private static ParticleActor particleActor;
	/**
	 * Number of end-of-level projectiles launched so far. removeBubbleFromStack resets it and each
	 * launch callback increments it.
	 */
	public static int counter = 0;
	private static final boolean hasParticleLine = true;

	public static float bottomValue;

	public static void init(float pw) {
		hitList = new Array<PrimeEntity>();
		// Since VERTICAL_DEPTH is DEPTH - 3, bottomValue below works out to startY + 3 *
		// cellSideInY, whatever DEPTH is.
		Constants.VERTICAL_DEPTH = Constants.DEPTH - 3;
		Gdx.app.log(TAG, "Value of launcher" + Constants.VERTICAL_DEPTH + "AND"
				+ Constants.DEPTH);
		bottomValue = Main.startY + Constants.DEPTH * Cube.cellSideInY
				- Constants.VERTICAL_DEPTH * Cube.cellSideInY;
		circularPosition = new Array<Position>();
		// Slot 0 is centred horizontally 3.5 cells below bottomValue. Slot 1 is 2.5 cells to its
		// left and 0.25 cells lower, and slot 2 is 0.5 cells left and 1.75 cells lower.
		circularPosition.add(new Position(pw * .5f, bottomValue - Main.cellSide
				* 3.5f));
		circularPosition.add(new Position(pw * .5f - Main.cellSide * 2.5f,
				bottomValue - Main.cellSide * 3.5f - Main.cellSide * 0.25f));
		circularPosition.add(new Position(pw * .5f - Main.cellSide * 0.5f,
				bottomValue - Main.cellSide * 3.5f - Main.cellSide * 1.25f
						- Main.cellSide * 0.5f));

		float px = circularPosition.get(0).x;
		float py = circularPosition.get(0).y;

		launcher = ImageBuilder
				.makeImage(GameScreen.bgGroup, Assets.getAssets()
								.getLauncherTexCap(),
						Size.makeSize(Main.cellSide * 2.5f, Main.cellSide * 3f),
						Position.makePosition(px, py), "bgImage");
		ImageBuilder.makeImage(GameScreen.bgGroup, Assets.getAssets()
						.getLauncherTex(),
				Size.makeSize(Main.cellSide * 2.75f, Main.cellSide * 3f),
				Position.makePosition(px, py + Main.cellSide * .425f), "bgImage");

		SpineBuilder.getDogSpine(GameScreen.bgGroup, px - Main.cellSide * 4,
				py - Main.cellSide);

		// Adding swap image
		Image swapImage = ImageBuilder.makeImage(GameScreen.bgGroup, Assets
						.getAssets().getSwapTex(), Main.cellSide * .75f,
				Main.cellSide * .75f, px - Main.cellSide * 1.35f, py);
		swapImage
				.addAction(Actions.forever(Actions.rotateBy(-360.0f, 10.0f)));
		swapImage.setColor(Color.RED);

		rect = new Rectangle();
		Size sz = PrimeEntity.size;
		// Box 1.5 bubbles tall, one bubble wide, and two bubble widths to the left of the firing
		// slot.
		rect.set(px - sz.x * 2, py - sz.y, sz.x, sz.y + sz.y / 2.0f);
	}

	private static void addEmitterEffect() {
		Position pos = circularPosition.get(0);

		if (hasParticleLine) {
			particleActor = ParticleBuilder.makeParticle(GameScreen.bgGroup,
					Position.makePosition(pos.x, pos.y), Main.cellSide,
					Main.cellSide, Main.cellSide * .05f,
					7);
			// The aim line takes its colour from the bubble type at the front of the queue. This
			// means hitList must already be filled, which createBall does before calling this
			// method.
			particleActor
					.setColors(ParticleBuilder.objectId_color[hitList.get(0).bubbleType.value]);
			particleActor.setVisible(false);
		}
	}

	private static void circularMotion(final boolean isTouchable) {
		// Moves every queued bubble one slot forward and tops the queue up with a new random
		// bubble. isTouchable says whether input is turned back on once the moves finish.
		if (hitListSize == 1) {
			createGenericHitBall(0);
			if (hitList.get(0).isNormal())
				particleActor
						.setColors(ParticleBuilder.objectId_color[hitList.get(0).bubbleType.value]);
		} else if (hitListSize == 2 || hitListSize == 3) {
			// With hitListSize 2, only hitList[1] moves, from slot 1 to slot 0. The bubble at
			// index 0 is the one just fired or cancelled, so it is skipped.
			for (int i = 1; i < hitListSize; i++) {
				final PrimeEntity hitObject = hitList.get(i);
				final Position position = circularPosition.get(i - 1);
				GameScreen.makeUnTouchable(TAG);
				hitObject
						.addAction(Actions.sequence(Actions.parallel(Actions
										.scaleTo(1f, 1f, 0.5f),
								Actions.moveTo(position.x
										- hitObject.getWidth() / 2, position.y
										- hitObject.getHeight() / 2, 0.5f)),
								Actions.run(new Runnable() {
									@Override
									public void run() {
										if (isTouchable)
											GameScreen.makeTouchable(TAG);
										// Only the bubble that lands in the last slot to be filled
										// (slot hitListSize - 2) creates the refill ball. This way
										// exactly one new ball is made per advance, at slot
										// hitListSize - 1.
										if (circularPosition.indexOf(position,
												true) == hitListSize - 2) {
											createGenericHitBall(hitListSize - 1);
											// The front bubble is hitListSize from the end, whether or
											// not the fired or cancelled one has left the list yet.
											particleActor
													.setColors(ParticleBuilder.objectId_color[hitList
															.get(hitList.size - hitListSize).bubbleType.value]);
										}
									}
								})));
			}
		}
	}

	/**
	 * Builds a random bubble at the given slot and appends it to the queue.
	 */
	private static void createGenericHitBall(int index) {
		Position position = circularPosition.get(index);
		PrimeEntity hitObject = PrimeEntity.make(GameScreen.bgGroup,
				PrimeEntity.size, position, PrimeEntity
						.getRandomObject(true), 1f, false);

		// Queued bubbles are kept out of PrimeEntity.entityList, so only bubbles that have been
		// fired are in that list.
		PrimeEntity.entityList.removeValue(hitObject, true);
		hitList.add(hitObject);
		// The loaded bubble is brought to the front so the newly created one is drawn beneath it.
		hitList.get(0).toFront();
	}

	/**
	 * Loads a power bubble of bubbleType in front of the queue, or, if a power bubble is already
	 * loaded, cancels it. count is the number of that power still available, and nothing is loaded
	 * when it is 0 or less.
	 */
	public static void createPower(final BubbleType bubbleType, final int count) {
		if (!GameScreen.isTouchable()) {
			return;
		}

		if (hitList.size > 0) {
			PrimeEntity hitObject = hitList.get(0);
			if (hitObject.isNormal()) {
				if (count > 0) {
					// The last queued bubble is thrown away to make room, so the queue stays at
					// hitListSize once the power bubble is inserted.
					PrimeEntity lastObject = hitList.get(hitList.size - 1);
					hitList.removeValue(lastObject, true);
					lastObject.remove();

					if (hitList.size == 0) {
						hitList.insert(0, PrimeEntity.make(GameScreen.bgGroup,
								PrimeEntity.size, circularPosition.get(0),
								bubbleType, 1f, false));
						if (hasParticleLine)
							particleActor.setVisible(false);
						PrimeEntity.entityList.removeValue(hitList.get(0),
								true);
					} else if (hitList.size > 0) {
						if (hasParticleLine)
							particleActor.setVisible(false);
						// Each remaining bubble moves one slot back (index i goes to slot i + 1)
						// and shrinks to 0.9. With [a, b] and b removed, a goes to slot 1.
						for (int i = 0; i < hitList.size; i++) {
							GameScreen.makeUnTouchable(TAG);
							final PrimeEntity primeEntity = hitList.get(i);
							final Position pos = circularPosition.get(i + 1);

							primeEntity
									.addAction(Actions.sequence(Actions
													.parallel(Actions.moveTo(pos.x
																	- primeEntity
																	.getWidth()
																	/ 2,
															pos.y
																	- primeEntity
																	.getHeight()
																	/ 2,
															0.5f),
															Actions.scaleTo(.9f, .9f,
																	.5f)),
											Actions.run(new Runnable() {
												@Override
												public void run() {
													GameScreen
															.makeTouchable(TAG);
													// The bubble that reaches slot hitListSize - 1
													// inserts the power bubble at index 0. In the [a]
													// example the queue becomes [power, a].
													if (circularPosition
															.indexOf(pos, true) == hitListSize - 1) {
														hitList.insert(
																0,
																PrimeEntity
																		.make(GameScreen.bgGroup,
																				PrimeEntity.size,
																				circularPosition
																						.get(0),
																				bubbleType,
																				1f,
																				false));
														PrimeEntity.entityList
																.removeValue(
																		hitList.get(0),
																		true);
													}
												}
											})));
						}
					}
					// The UI is passed one less than the available count, as one power has just
					// been loaded.
					UI.updateUI(bubbleType, count - 1);
				}
			} else if (hitObject.isPower()) {
				// Cancelling a loaded power: the rest advance and refill, and the power bubble is
				// removed and passed back to the UI.
				circularMotion(true);
				hitList.removeValue(hitObject, true);
				hitObject.remove();
				UI.updateUI(hitObject);
			}
		}
	}

	/**
	 * Swaps the loaded bubble with the next one by animating both over 0.25 s. If a power bubble
	 * is loaded, it is cancelled instead.
	 */
	public static void swapHitObject() {
		if (hitList.size > 1) {
			if (hitList.get(0).isNormal()) {
				final Position firstPosition = circularPosition.get(0);
				final Position secondPosition = circularPosition.get(1);

				if (GameScreen.isTouchable()) {
					SoundManager.playSound(2);
					final PrimeEntity hitObject = hitList.get(1);
					GameScreen.makeUnTouchable(TAG);
					// The incoming bubble grows to full size at slot 0. The list indices are
					// swapped only in its completion callback, so until then hitList order does
					// not match what is on screen, and touch stays disabled.
					hitObject.addAction(Actions.sequence(Actions
									.parallel(Actions.scaleTo(1f, 1f, .25f),
											Actions.moveTo(firstPosition.x
															- hitObject.getWidth() / 2,
													firstPosition.y
															- hitObject.getHeight() / 2,
													.25f)),
							Actions.run(new Runnable() {
								@Override
								public void run() {
									particleActor
											.setColors(ParticleBuilder.objectId_color[hitObject.bubbleType.value]);
									hitList.swap(0, 1);
									GameScreen.makeTouchable(TAG);
								}
							})));
					PrimeEntity frontObject = hitList.get(0);

					// The outgoing bubble shrinks to 0.8 as it moves to slot 1. It has no
					// callback, because the other bubble's action does the list swap.
					frontObject.addAction(Actions.sequence(Actions.parallel(
							Actions.scaleTo(.8f, .8f, .25f),
							Actions.moveTo(secondPosition.x
											- frontObject.getWidth() / 2,
									secondPosition.y
											- frontObject.getHeight() / 2,
									.25f))));
				}
			} else {
				// With count 0, createPower takes only its cancel branch when a power bubble is
				// loaded.
				createPower(BubbleType.FIRE, 0);
			}
		}
	}

	@SuppressWarnings("static-access")
	public static void setLauncherDirection(float x, float y) {
		Position position = circularPosition.get(0);
		float rotation = 0;

		// A touch below the firing point has its vector reversed, so atan2 always gives an upward
		// angle. Pulling down and right, for example by (+10, -10), aims up and left at 135
		// degrees.
		if (y > position.y)
			rotation = (float) (Math.atan2(y - position.y, x - position.x) * MathUtils.radiansToDegrees);
		else
			rotation = (float) (Math.atan2(position.y - y, position.x - x) * MathUtils.radiansToDegrees);

		angleProjection = rotation;
		angleProjection = Helper.getAngleInCap(angleProjection);

		// Only angles strictly between 10 and 170 degrees count as aiming. Anything flatter clears
		// isFired and resets the launcher, so touchUpAction will not fire.
		if (angleProjection > 10.0f && angleProjection < 170.0f) {
			// The launcher image points straight up at zero rotation, so 90 degrees maps to 0, and
			// 135 degrees tilts it 45 degrees to the left.
			launcher.setRotation(angleProjection - 90);
			if (hasParticleLine) {
				// The aim line is never shown for a loaded power bubble.
				if (!particleActor.isVisible()
						&& hitList.get(0).bubbleType.type != Type.POWER) {
					particleActor.setVisible(true);
				}
			}
			GameScreen.isFired = true;
			HintLine.drawCircularStaticDottedLine(angleProjection);
			particleActor.setRotation(angleProjection);
		} else {
			GameScreen.isFired = false;
			setDefaultStick();
		}
	}

	/**
	 * Ends the level from the launcher side. It clears the queue, then either shows the win dialog
	 * or fires one projectile per move left before doing so.
	 */
	public static void removeBubbleFromStack() {
		ProjectileImage.images.clear();
		for (PrimeEntity object : hitList) {
			object.remove();
		}

		final Position pos = circularPosition.get(0);
		counter = 0;

		// Reads the moves left back from the on-screen label text. Text that is not a plain
		// integer makes Integer.valueOf throw NumberFormatException.
		int movesLeft = Integer.valueOf(UI.moveLabel.getText().toString());

		if (movesLeft == 0) {
			GameScreen.stage.addAction(Actions.sequence(
					Actions.delay(1.25f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							GameScreen.createWinDialog();
						}
					})));
		} else {
			for (int i = 0; i < movesLeft; i++) {
				// MathUtils.random(int) includes its upper bound, so type ranges from 0 to
				// OBJECT_COLOR - 1.
				int type = MathUtils.random(Constants.OBJECT_COLOR - 1);
				TextureRegion currentObjectTex = Assets.getAssets().primeAtlas
						.findRegion(PrimeEntity.objectId_common[type]);
				final ProjectileImage image = ProjectileImage.make(
						GameScreen.bgGroup, currentObjectTex,
						PrimeEntity.size.x, pos.x, pos.y);
				image.setName(String.valueOf(type));

				float rx = MathUtils.random(Main.w * .2f, Main.w * .8f);
				float ry = MathUtils.random(Main.h * .4f, Main.h * .8f);

				image.toFront();
				image.index = i;
				image.setVisible(false);
				// The delay is (movesLeft - i) * 0.25 s, so higher indices launch first. With 3
				// moves, i = 0, 1, 2 wait 0.75, 0.5 and 0.25 s.
				image.addAction(Actions.sequence(
						Actions.delay((movesLeft - i) * .25f),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								int index = ProjectileImage.images.indexOf(
										image, true);
								if (ProjectileImage.images.get(index)
										.isVisible() == false) {
									ProjectileImage.images.get(index)
											.setVisible(true);
								}
								// Along with its own image, each callback also reveals the image
								// one position earlier in ProjectileImage.images, for positions
								// above 1.
								if (index > 1) {
									if (ProjectileImage.images.get(index - 1)
											.isVisible() == false) {
										ProjectileImage.images.get(index - 1)
												.setVisible(true);
									}
								}
							}
						}),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								// Each launch takes one move off the UI counter and counts itself
								// in counter.
								image.setInitialVelocity();
								UI.moveDecrease();
								counter++;
							}
						})));
			}
		}
	}

	public static void setDefaultStick() {
		// particleActor exists only after createBall, so this reset can run before any ball has
		// been created.
		if (hasParticleLine && particleActor != null) {
			particleActor.setVisible(false);
		}
		HintLine.setDefaultValue(circularPosition.get(0).x,
				circularPosition.get(0).y);
		launcher.addAction(Actions.rotateTo(0, 0.5f));
	}

	private static void addHitBallToObjectGroup() {
		PrimeEntity hitObject = hitList.get(0);
		hitObject.remove();
		// The loaded bubble moves from bgGroup into objectGroup, keeping its screen position. The
		// slot position is copied because stageToLocalCoordinates overwrites the vector it is
		// given.
		Vector2 position = GameScreen.objectGroup
				.stageToLocalCoordinates(circularPosition.get(0).cpy());
		hitObject.setPosition(
				position.x - hitObject.getWidth() / 2 ,
				position.y - hitObject.getHeight() / 2);
		GameScreen.objectGroup.addActor(hitObject);
	}

	public static void touchUpAction() {
		// Fires only when aim is valid, input is enabled and the queue is full. After firing,
		// touch stays off, because circularMotion is passed false and touch is disabled again
		// here.
		if (GameScreen.isFired && GameScreen.isTouchable() && hitList.size == hitListSize) {
			GameScreen.isThrow = true;
			UI.moveDecrease();
			GameScreen.checkBound = false;
			if (hasParticleLine)
				particleActor.setVisible(false);
			addHitBallToObjectGroup();
			circularMotion(false);
			GameScreen.makeUnTouchable(TAG);
		}
		// The launcher and aim line reset on every touch release, whether or not a bubble was
		// fired.
		setDefaultStick();
	}
	static void createBall() {

		// Fills slots 0 to hitListSize - 1. Because each new ball is appended, index i ends up at
		// slot i.
		for (int i = 0; i < hitListSize; i++) {
			createGenericHitBall(i);
		}

		if (hasParticleLine)
			addEmitterEffect();

		if (GameScreen.levelData.isMorganaLevel()) {
			Morgana.addMorgana();
		}
		GameScreen.makeTouchable(TAG);
		createHint();
	}

	static void createHint() {
		float w = Gdx.graphics.getWidth();
		float h = Gdx.graphics.getHeight();
		// The hint pops in over 1 s, stays for 1.5 s, shrinks away over 0.5 s, and is then removed
		// from the UI group.
		if (LevelData.hint.contains(LevelData.level, true)) {
			Image hintImage = ImageBuilder.makeImage(UI.uiGroup,
					Assets.getAssets().getHintTex(LevelData.level),
					Main.cellSide * 8f, Main.cellSide * 8f,
					w * 0.5f, h * 0.6f);
			hintImage.setScale(0.0f);
			hintImage.addAction(Actions.sequence(Actions.scaleTo(1.0f, 1.0f,
					1.0f, Interpolation.swingOut), Actions.delay(1.5f), Actions
					.scaleTo(0.0f, 0.0f, 0.5f, Interpolation.swingIn), Actions
					.removeActor()));
		}
	}
}
