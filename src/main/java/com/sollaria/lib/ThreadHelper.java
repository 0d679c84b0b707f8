/*
 * Wraps Thread.sleep and Thread.join so callers need not catch InterruptedException: sleep logs it
 * and fails an assertion when assertions are on, while join logs and returns it, or returns null
 * after a normal return.
 */
package com.sollaria.lib;

public class ThreadHelper {
    public static void sleep(long msec) {
        try {
            Thread.sleep(msec);
        } catch (InterruptedException x) {
            Log.logLn("*** " + ThreadHelper.class + " - sleep interrupted.");
            assert (false) : "Thread was unexpectedly interrupted.";
        }
    }
    public static InterruptedException join(Thread t, long msec) {
        try {
            t.join(msec);
        } catch (InterruptedException x) {
            Log.logLn("*** " + ThreadHelper.class + " - " + x);
            return x;
        }
        return null;
    }
}
