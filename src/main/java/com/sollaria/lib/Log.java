/*
 * Collects program text output and shows it in a JavaFX TextArea. Until redirectToGui supplies the
 * area, and whenever logging is suspended, log appends to the static buffer sb; otherwise logNow
 * posts the text to the JavaFX thread. redirectToGui also swaps System.out and System.err for
 * InternalPrintStream, whose print, println, write and format overrides all feed log, while
 * origOut keeps the real console for flushOut. resume drains sb into the area before clearing the
 * pause.
 */
package com.sollaria.lib;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Locale;

import javafx.application.Platform;
import javafx.scene.control.TextArea;

public class Log {
    /**
     * Holds text logged while paused or before a TextArea is set; redirectToGui, flushOut and
     * resume empty it.
     */
    static StringBuilder sb = new StringBuilder();
    static boolean paused;
    static InternalPrintStream ps;
    /**
     * The console stream in place before redirection, used so flushOut output is not fed back into
     * log.
     */
    static PrintStream origOut;
    /**
     * The most characters the TextArea keeps; set only by redirectToGui.
     */
    static int maxLength;
    static boolean verbose;
    static TextArea ta;

    private static class InternalPrintStream extends PrintStream {
        public InternalPrintStream(OutputStream out) {
            // Each override below sends its text to log, so nothing written through them reaches
            // the wrapped stream.
            super(out, true);
        }
        @Override
        public void write(int b) {
            log(new String(new byte[] {(byte) b}));
        }
        @Override
        public void write(byte[] b) {
            log(new String(b));
        }
        public void write(byte[] b, int off, int len) {
            log(new String(b, off, len));
        }
        public void print(String s) {
            log(String.valueOf(s));
        }
        public void println(String s) {
            log(s + "\n");
        }
        public void print(Object o) {
            log(String.valueOf(o));
        }
        public void println(Object o) {
            log(o + "\n");
        }
        public void print(boolean d) {
            log(Boolean.toString(d));
        }
        public void println(boolean d) {
            log(Boolean.toString(d) + "\n");
        }
        public void print(char d) {
            log(Character.toString(d));
        }
        public void println(char d) {
            log(Character.toString(d) + "\n");
        }
        public void print(char[] d) {
            log(String.valueOf(d));
        }
        public void println(char[] d) {
            log(String.valueOf(d) + "\n");
        }
        public void print(double d) {
            log(String.valueOf(d));
        }
        public void println(double d) {
            log(String.valueOf(d) + "\n");
        }
        public void print(float d) {
            log(String.valueOf(d));
        }
        public void println(float d) {
            log(String.valueOf(d) + "\n");
        }
        public void print(int d) {
            log(String.valueOf(d));
        }
        public void println(int d) {
            log(String.valueOf(d) + "\n");
        }
        public void print(long d) {
            log(String.valueOf(d));
        }
        public void println(long d) {
            log(String.valueOf(d) + "\n");
        }
        public PrintStream printf(String format, Object... args) {
            log(String.format(format, args));
            return this;
        }
        public PrintStream printf(Locale l, String format, Object... args) {
            log(String.format(l, format, args));
            return this;
        }
        public PrintStream format(String format, Object... args) {
            log(String.format(format, args));
            return this;
        }
        public PrintStream format(Locale l, String format, Object... args) {
            log(String.format(l, format, args));
            return this;
        }
    }
    /**
     * Shows the newest buffered text, trimmed to maxLength. For example, 1200 buffered chars with
     * maxLength 1000 appends the last 1000. Then sb is emptied.
     */
    public static void redirectToGui(TextArea _ta, int _maxLength) {
        ta = _ta;
        maxLength = _maxLength;
        if (sb.length() <= maxLength)
            ta.appendText(sb.toString());
        else
            ta.appendText(sb.toString().substring(sb.length() - maxLength));
        sb = new StringBuilder();

        // Saved before setOut so the console stays reachable after redirection.
        origOut = System.out;
        ps = new InternalPrintStream(origOut);
        System.setOut(ps);
        System.setErr(ps);
        origOut.println("Standard output/error messages have been re-routed to GUI (this is the original std-out/err device).");
    }
    public static boolean isPaused() {
        return paused;
    }
    public static void flushOut() {
        if (sb != null) {
            if (origOut != null)
                origOut.println(sb.toString());
            else
                System.out.println(sb.toString());
            sb = new StringBuilder();
        }
    }
    public static void logNow(String st) {
         // runLater runs the update on the JavaFX application thread, so logNow may be called from
         // any thread; ta must already be set.
         Platform.runLater(new Runnable() {
            @Override
            public void run() {
                String text = ta.getText();
                // Over the limit, as many old characters as the new text's length are dropped from
                // the front: with maxLength 1000, 900 shown and 200 new, the area keeps the last
                // 700 plus the new 200. New text at least as long as the shown text replaces it,
                // cut to its last maxLength characters if longer.
                if (text.length() + st.length() > maxLength) {
                    // discard old text to make room
                    if (st.length() < text.length())
                        text = text.substring(st.length()) + st;
                    else if (st.length() <= maxLength)
                        text = st;
                    else
                        text = st.substring(st.length() - maxLength);
                    ta.setText(text);
                    ta.appendText("");
                } else
                    ta.appendText(st);
            }
        });
    }
    public static void log(String st) {
        if (paused || ta == null)
            sb.append(st);
        else
            logNow(st);
    }
    public static void logLn(String st) {
        log(st + "\n");
    }
    public static void logV(String st) { // log verbose message
        if (verbose)
            log(st);
    }
    public static void logVLn(String st) { // log verbose message
        if (verbose)
            log(st + "\n");
    }
    public static void suspend() {
        if (!paused) {
            // Logged before paused is set, so the notice goes out before later text starts
            // buffering.
            logLn("Logging is suspended.");
            paused = true;
        }
    }
    public static void resume() {
        // Buffered text is posted first so it appears before the resume notice; unlike suspend,
        // this runs even when logging is not paused.
        String toLog = sb.toString();
        sb = new StringBuilder();
        logNow(toLog);
        logNow("Logging is resumed.\n");
        paused = false;
    }
    public static void setVerbose(boolean tOrF) {
        verbose = tOrF;
        if (verbose) {
            // The notice goes through log, so while paused it is buffered like any other text.
            log("Verbose logging mode.\n");
        } else {
            log("Normal (non-verbose) logging mode.\n");
        }
    }
    public static boolean isVerbose() {
        return verbose;
    }
}
