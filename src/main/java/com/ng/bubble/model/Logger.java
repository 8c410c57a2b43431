/*
 * Logs through libGDX's tagged Logger. It also keeps the most recent error message as text and can
 * report the frame rate.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.TimeUtils;

public class Logger extends com.badlogic.gdx.utils.Logger {

	long startTimeMillis = TimeUtils.millis();
	long fpsStartTimer = TimeUtils.nanoTime();
	public StringBuilder stringBuilder = new StringBuilder();

	public Logger(String tag) {
		super(tag);
	}

	private void add(String text) {
		// Clearing first keeps only the latest error, so getText never returns more than one
		// message.
		stringBuilder.setLength(0);
		stringBuilder.append(" ").append(text).append("\n");
	}

	@Override
	public void info(String message) {
		super.info(message);
	}

	@Override
	public void error(String message) {
		super.error(message);
		add("ERROR: " + message);
	}

	public String getText() {
		return stringBuilder.toString();
	}

	public void fpsUpdate() {
		// The rate is logged through info at most once per 1e9 nanoseconds (one second), and only
		// if the logger's level allows info output.
		if ((TimeUtils.nanoTime() - fpsStartTimer) > 1e9) {
			info("fps: " + Gdx.graphics.getFramesPerSecond());
			fpsStartTimer = TimeUtils.nanoTime();
		}
	}
}
