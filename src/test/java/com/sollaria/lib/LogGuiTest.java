/*
 * Tests that log calls and writes to System.out and System.err reach one TextArea limited to 100
 * characters, that the area is trimmed, that messages are held while logging is paused, and that
 * verbose messages appear only in verbose mode. Every read and clear of the area goes through
 * onFx, so it runs after the appends already posted to the FX thread.
 */
package com.sollaria.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.TextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// One TextArea, attached once as a program would; each test starts it empty.
class LogGuiTest {
    static TextArea area;
    static String shownAtRedirect;

    @BeforeAll
    static void attach() throws Exception {
        // 95 characters plus the 11 of "before gui\n" make 106, over the limit of 100, so the area
        // starts with the last 100: 89 x's and the line.
        Log.log("x".repeat(95));
        Log.logLn("before gui");
        // Platform.startup may be called only once in a JVM, which is why this happens in
        // BeforeAll.
        Platform.startup(() -> { });
        shownAtRedirect = onFx(() -> {
            area = new TextArea();
            Log.redirectToGui(area, 100);
            return area.getText();
        });
    }

    // Runs on the FX thread after everything posted before it.
    static <T> T onFx(Callable<T> c) throws Exception {
        FutureTask<T> task = new FutureTask<>(c);
        Platform.runLater(task);
        // The timeout makes a stuck FX thread fail the test instead of hanging it.
        return task.get(10, TimeUnit.SECONDS);
    }

    static String text() throws Exception {
        return onFx(() -> area.getText());
    }

    @BeforeEach
    void clear() throws Exception {
        // Clearing through onFx runs after the previous test's pending appends, so they cannot
        // leak into the next test.
        onFx(() -> { area.clear(); return null; });
    }

    @Test
    void logAndSystemStreamsGoToTheArea() throws Exception {
        assertEquals("x".repeat(89) + "before gui\n", shownAtRedirect);
        Log.log("a");
        Log.logLn("b");
        System.out.println("out");
        System.err.print("err");
        System.out.println();
        System.out.write('A');
        System.out.write("bytes".getBytes());
        System.out.write("0123456789".getBytes(), 3, 4);
        System.out.println((Object) null);
        System.out.print((String) null);
        // out and err share the area in call order; write(bytes, 3, 4) gives "3456", and a null
        // Object or String prints as "null".
        assertEquals("ab\nout\nerr\nAbytes3456null\nnull", text());
    }

    @Test
    void areaIsTrimmedToMaxLength() throws Exception {
        Log.log("a".repeat(90));
        Log.log("b".repeat(20));
        // 90 plus 20 makes 110, over 100, and the area is cut back to its last 90 characters.
        assertEquals("a".repeat(70) + "b".repeat(20), text());
        Log.log("c".repeat(95));
        // 95 characters alone replace everything shown before.
        assertEquals("c".repeat(95), text());
        Log.log("0123456789".repeat(15));
        // A 150-character message keeps only its last 100.
        assertEquals("0123456789".repeat(10), text());
    }

    @Test
    void messagesWhilePausedAreShownOnceAtResume() throws Exception {
        Log.suspend();
        assertTrue(Log.isPaused());
        Log.logLn("while paused");
        assertEquals("Logging is suspended.\n", text());
        Log.resume();
        assertFalse(Log.isPaused());
        // The message logged while paused is shown once, between the suspend and resume notices.
        assertEquals("Logging is suspended.\nwhile paused\nLogging is resumed.\n", text());
    }

    @Test
    void verboseMessagesOnlyWhileVerbose() throws Exception {
        Log.setVerbose(true);
        assertTrue(Log.isVerbose());
        Log.logV("v3");
        Log.logV("v4");
        Log.logVLn("v5");
        Log.setVerbose(false);
        Log.logV("hidden");
        Log.logVLn("hidden");
        // logV adds no line end, so v3, v4 and v5 share one line; the messages logged after
        // verbose is off never appear.
        assertEquals("Verbose logging mode.\nv3v4v5\nNormal (non-verbose) logging mode.\n", text());
    }
}
