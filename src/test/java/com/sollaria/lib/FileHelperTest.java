/*
 * Tests FileHelper's reading and writing inside a per-test temp folder, and how FileHelper and
 * SystemHelper work out the app data folder from user.home and os.name. Reading a missing file
 * gives null and leaves an error in Log's buffer, and atomic writes replace a file only when
 * asked. SystemHelper's app data folder must exist, while FileHelper's is only a computed path.
 */
package com.sollaria.lib;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileHelperTest {
    /**
     * JUnit makes a new folder for each test and deletes it afterwards.
     */
    @TempDir
    File dir;

    @Test
    void readFileGivesBytesOrNullWithLoggedError() throws Exception {
        File f = new File(dir, "in.bin");
        byte[] data = new byte[40000]; // more than one 16000-byte chunk
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) i;
        Files.write(f.toPath(), data);
        assertArrayEquals(data, FileHelper.readFile(f));

        File missing = new File(dir, "missing.bin");
        // A missing file gives null instead of an exception, and the error message goes to Log.sb
        // because no TextArea is attached.
        assertNull(FileHelper.readFile(missing));
        assertTrue(Log.sb.toString().contains("*** Error reading file: " + missing.getAbsolutePath()));
    }

    @Test
    void writeByteArrayToFileCreatesParentsAndReplaces() throws Exception {
        File f = new File(dir, "a/b/out.bin");
        FileHelper.writeByteArrayToFile("longer first".getBytes(), f);
        // The shorter second write must replace the whole file: overwriting in place would leave
        // "second first" from the 12-character "longer first".
        FileHelper.writeByteArrayToFile("second".getBytes(), f);
        assertEquals("second", Files.readString(f.toPath()));
        // getParentFile() is null here, and the call must still return without throwing.
        FileHelper.assureParentDir(new File("out.bin")); // a relative name without a parent

        File blocker = new File(dir, "plain");
        Files.writeString(blocker.toPath(), "x");
        // A parent path that runs through a regular file cannot be created, so an exception is
        // expected.
        assertThrows(Exception.class, () -> FileHelper.assureParentDir(new File(blocker, "sub/out.bin")));
    }

    @Test
    void writeAtomicallyReplacesOnlyWithOverwrite() throws Exception {
        File t = new File(dir, "t.txt");
        FileHelper.writeAtomically("hello", t, false);
        FileHelper.writeAtomically("world", t, true);
        assertEquals("world", Files.readString(t.toPath()));
        // With overwrite false the existing target is kept and FileAlreadyExistsException is
        // thrown.
        assertThrows(FileAlreadyExistsException.class, () -> FileHelper.writeAtomically("again", t, false));
        assertEquals("world", Files.readString(t.toPath()));
        // The listing shows only the target, so the temporary file used for the write did not stay
        // in the folder.
        assertArrayEquals(new String[] {"t.txt"}, dir.list()); // no temp file left beside it

        // On Linux a tmpfs, another file store than java.io.tmpdir's
        File far = new File("/dev/shm", "writeAtomically-" + ProcessHandle.current().pid() + ".txt");
        // Runs only where /dev/shm exists, and the finally block deletes the file even when the
        // assertion fails.
        if (far.getParentFile().isDirectory()) {
            try {
                FileHelper.writeAtomically("far", far, true);
                assertEquals("far", Files.readString(far.toPath()));
            } finally {
                far.delete();
            }
        }
    }

    @Test
    void appDataDirFollowsTheOsAndOnlySystemHelperChecksIt() throws Exception {
        // Both properties are saved so the finally block can restore them for other tests in the
        // same JVM.
        String home = System.getProperty("user.home"), os = System.getProperty("os.name");
        try {
            System.setProperty("user.home", dir.getPath());
            // Under the host's own os.name, both helpers give the home folder itself.
            assertEquals(dir, FileHelper.getAppDataDir());
            assertEquals(dir, SystemHelper.getAppDataDir());
            assertEquals(new File(System.getProperty("java.io.tmpdir")), FileHelper.getTempDir());

            System.setProperty("os.name", "Mac OS X");
            File mac = new File(dir, "Library/Application Support");
            assertEquals(mac, FileHelper.getAppDataDir());
            // SystemHelper refuses a folder that does not exist, while FileHelper still returns
            // the path; after mkdirs both agree.
            assertThrows(Exception.class, SystemHelper::getAppDataDir);
            mac.mkdirs();
            assertEquals(mac, SystemHelper.getAppDataDir());
        } finally {
            System.setProperty("user.home", home);
            System.setProperty("os.name", os);
        }
    }
}
