/*
 * Small static file utilities. readFile loads a whole file into memory, and writeByteArrayToFile
 * and writeAtomically write whole contents. writeByteArrayToFile first calls assureParentDir so
 * missing folders are created. getAppDataDir and getTempDir pick base directories from system
 * properties and the environment without touching the disk, and no state is shared between the
 * methods.
 */
package com.sollaria.lib;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileHelper {
    public static void assureParentDir(File f) throws Exception {
        File fldr = f.getAbsoluteFile().getParentFile();
        // An existing parent is enough; mkdirs returns false when nothing was created, so checking
        // first keeps that case from being reported as a failure.
        if (fldr.exists())
            return;
        if (!fldr.mkdirs())
            throw new Exception("Unable to create all parent directories, path: " + f.getAbsolutePath());
    }

    // Returns null if the file could not be read.
    public static byte[] readFile(File f) {
        byte[] inbytes = new byte[16000];
        ByteArrayOutputStream out = new ByteArrayOutputStream(16000);
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(f))) {
            int inc;
            while (true) {
                inc = in.read(inbytes);
                // read returns -1 at end of stream, which ends the loop; the 16000-byte buffer
                // only sets the chunk size, so larger files are read in several passes.
                if (inc <= 0) break;
                out.write(inbytes, 0, inc);
            }

            out.flush();
            out.close();
        } catch (IOException x) {
            Log.logLn("*** Error reading file: " + f.getAbsolutePath() + ": " + x);
            // The failure is logged here, so callers only see the null.
            return null;
        }
        return out.toByteArray();
    }

    public static void writeByteArrayToFile(byte[] fdat, File f) throws Exception {
        FileOutputStream fos = null;
        try {
            // Creating the parents first lets callers write to a path whose folders do not exist
            // yet, and a failure there throws before the file is opened.
            assureParentDir(f);
            fos = new FileOutputStream(f);
            fos.write(fdat);
            fos.flush();
            fos.close();
        } finally {
            if (fos != null)
                fos.close();
        }
    }

    public static File getAppDataDir() {
        String OS = System.getProperty("os.name").toUpperCase();
        String adDir;
        // The upper-cased name is matched by substring, so "Linux" becomes "LINUX" and takes the
        // NUX branch; any unmatched name falls back to the working directory.
        if (OS.contains("WIN"))
            adDir = System.getenv("APPDATA");
        else if (OS.contains("MAC"))
            adDir = System.getProperty("user.home") + "/Library/Application Support";
        else if (OS.contains("NUX"))
            adDir = System.getProperty("user.home");
        else
            adDir = System.getProperty("user.dir");

        return new File(adDir);
    }
    public static File getTempDir() {
        return new File(System.getProperty("java.io.tmpdir"));
    }

    public static void writeAtomically(String s, File f, boolean overwrite) throws IOException {
        // The temp file lives in f's directory, so both moves are renames on one file store.
        // Without overwrite, the move refuses an existing f.
        File tempFile = File.createTempFile("__javaTempFileForWritingAtomically", ".bin", f.getAbsoluteFile().getParentFile());
        try {
            try (Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempFile)))) {
                writer.write(s);
            }
            // With ATOMIC_MOVE, Files.move throws AtomicMoveNotSupportedException rather than
            // falling back to a copy when the rename cannot be atomic.
            if (overwrite)
                Files.move(tempFile.toPath(), f.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
            else
                Files.move(tempFile.toPath(), f.toPath());
        } finally {
            // Gone after a move; removed after a failure.
            Files.deleteIfExists(tempFile.toPath());
        }
    }
}
