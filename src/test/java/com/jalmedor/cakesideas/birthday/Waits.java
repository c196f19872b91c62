package com.jalmedor.cakesideas.birthday;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until the condition holds: answers from the network and Glide come back
 * to it from other threads.
 */
public final class Waits {

    private Waits() {
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        // The condition gets 10 s from now.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The condition is checked before this, so a condition that already holds returns
            // without any wait.
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            // The sleep gives other threads time to post before the looper runs.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
