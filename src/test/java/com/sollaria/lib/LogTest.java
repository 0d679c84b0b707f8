/*
 * Checks that, with no TextArea attached, log calls, including the verbose-mode notice, reach
 * System.out only when flushOut is called. The two trailing newlines show that each flushOut ends
 * with a line break and that the second one finds the buffer already empty.
 */
package com.sollaria.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

// No TextArea is attached in this JVM, so the log is held in the buffer.
class LogTest {
    @Test
    void logBeforeWindowIsBufferedUntilFlushOut() {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes each write visible at once, and the finally block puts the console
        // stream back.
        System.setOut(new PrintStream(out, true));
        try {
            Log.log("a");
            Log.logLn("b");
            Log.setVerbose(true);
            Log.logVLn("v");
            assertEquals("", out.toString());
            Log.flushOut();
            Log.flushOut();
        } finally {
            System.setOut(console);
        }
        assertEquals("ab\nVerbose logging mode.\nv\n\n\n", out.toString());
    }
}
