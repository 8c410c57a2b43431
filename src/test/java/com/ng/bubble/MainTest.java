package com.ng.bubble;

import static com.ng.bubble.Player.*;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainTest {

    /** A pause stores the renewal seconds left; after a resume the clock goes on from there. */
    @Test
    public void pauseStoresTheRenewalTimeLeftAndResumeGoesOnFromIt() throws InterruptedException {
        start();
        // Just over a second passes, so the seconds left must fall below RENEWAL_TIME.
        Thread.sleep(1100);
        run(Main.game::pause);
        run(Main.game::resume);
        long left = call(Prefs::getRenewalTime);
        assertTrue(left < Constants.RENEWAL_TIME);
        // Another second, so the second stored value must be lower than the first.
        Thread.sleep(1100);
        run(Main.game::pause);
        run(Main.game::resume);
        assertTrue(call(Prefs::getRenewalTime) < left);
    }
}
