/*
 * Checks MainHelper's single-copy lock: this test JVM takes the "demoApp" lock under a temp home,
 * then starts other JVMs that run main and print what the check returned. Copies under the same
 * home see the lock as held; a copy under another home does not, and leaves no lock file behind.
 */
package com.sollaria.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Other copies are other JVMs, started from this test's classpath with the same home.
class MainHelperTest {
    @TempDir
    File home;

    @Test
    void copiesSeeTheRunningOneAndTheHolderRemovesItsLock() throws Exception {
        File other = new File(home, "other");
        other.mkdir();
        // Under its own home no copy is running, so it prints false and its lock file is gone once
        // it exits.
        assertEquals("false", runCopy(other));
        assertFalse(new File(other, "com.example/demoApp.lock").exists());

        // This JVM's lock must go under the same home the child copies get through -Duser.home.
        System.setProperty("user.home", home.getPath());
        assertFalse(MainHelper.checkIfAlreadyRunning("demoApp"));
        assertEquals("true", runCopy(home));
        // A copy that finds the lock held does not take it over, so a second copy also prints
        // true.
        assertEquals("true", runCopy(home));
        assertTrue(new File(home, "com.example/demoApp.lock").exists());
    }

    // Runs one copy and returns the last line it printed.
    static String runCopy(File userHome) throws Exception {
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Duser.home=" + userHome,
                MainHelperTest.class.getName()).redirectErrorStream(true).start();
        // Reading all output before waitFor keeps the child from blocking on a full pipe.
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        // Earlier lines, such as JVM warnings merged from stderr, are skipped; with no newline,
        // lastIndexOf gives -1 and the whole text is kept.
        return out.substring(out.lastIndexOf('\n') + 1);
    }

    public static void main(String[] args) throws Exception {
        System.out.println(MainHelper.checkIfAlreadyRunning("demoApp"));
    }
}
