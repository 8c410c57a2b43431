package com.ng.framework.tools.web;

import static com.ng.bubble.Player.*;
import static org.junit.Assert.*;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class WebCacheTest {

    /** On the desktop the index lives under the home folder, and a load without a URL fails. */
    @Test
    public void keepsItsIndexAtHomeAndFailsALoadWithoutURL() {
        start();
        assertTrue(call(() -> WebCache.getFile("cache.db").file().getAbsolutePath())
                .startsWith(System.getProperty("user.home")));
        AtomicReference<Boolean> loaded = new AtomicReference<>();
        // FALSE rather than null shows the callback ran before run returned.
        run(() -> WebCache.load(null, (resource, success) -> loaded.set(success)));
        assertEquals(Boolean.FALSE, loaded.get());
    }
}
