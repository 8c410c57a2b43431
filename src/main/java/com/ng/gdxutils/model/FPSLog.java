package com.ng.gdxutils.model;

import com.badlogic.gdx.graphics.FPSLogger;

/**
 * Logs the frames per second once a second when log() is called each frame.
 */
public class FPSLog extends FPSLogger {
}
