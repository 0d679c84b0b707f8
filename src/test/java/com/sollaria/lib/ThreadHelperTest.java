/*
 * Checks that ThreadHelper.sleep waits the full time and logs an interrupt instead of throwing it,
 * and that join returns null on completion or timeout but returns the InterruptedException when
 * interrupted.
 */
package com.sollaria.lib;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ThreadHelperTest {
    @Test
    void sleepLogsAnInterruptInsteadOfThrowingIt() {
        long start = System.nanoTime();
        ThreadHelper.sleep(50);
        // 50 ms is 50,000,000 nanoseconds.
        assertTrue(System.nanoTime() - start >= 50_000_000L);

        // The pending interrupt makes the sleep end at once, and "sleep interrupted." is logged
        // into Log.sb.
        Thread.currentThread().interrupt();
        try {
            ThreadHelper.sleep(10_000);
        } catch (AssertionError underEa) {
            // the method's own assert, which fires only with -ea (as under the test runner)
        }
        // Thread.interrupted() reads and clears the flag, so false means the interrupt status was
        // left cleared after the sleep.
        assertFalse(Thread.interrupted());
        assertTrue(Log.sb.toString().contains("sleep interrupted."));
    }

    @Test
    void joinReturnsTheInterruptOrNull() {
        Thread done = new Thread(() -> { });
        done.start();
        assertNull(ThreadHelper.join(done, 5000));

        Thread slow = new Thread(() -> ThreadHelper.sleep(5000));
        slow.setDaemon(true);
        slow.start();
        // A timeout also gives null, so null does not mean the thread has finished.
        assertNull(ThreadHelper.join(slow, 10));
        assertTrue(slow.isAlive());

        Thread.currentThread().interrupt();
        // With an interrupt pending, join returns the exception instead of waiting 5000 ms, and
        // logs it.
        assertNotNull(ThreadHelper.join(slow, 5000));
        assertTrue(Log.sb.toString().contains("java.lang.InterruptedException"));
    }
}
