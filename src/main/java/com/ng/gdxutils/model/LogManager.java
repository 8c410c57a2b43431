/*
 * Logs the Java and native heap sizes under the given tag, each turned from bytes into whole
 * kilobytes by integer division.
 */
package com.ng.gdxutils.model;

import com.badlogic.gdx.Gdx;

/**
 * Logs what the application uses.
 */
public class LogManager {

    public static void heapSize(String tag) {
        Gdx.app.log(tag, "java heap " + Gdx.app.getJavaHeap() / 1024 + " KB, native heap "
                + Gdx.app.getNativeHeap() / 1024 + " KB");
    }
}
