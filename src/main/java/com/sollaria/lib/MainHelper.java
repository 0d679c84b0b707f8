package com.sollaria.lib;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class MainHelper {
    static File file;
    static FileChannel fileChannel;
    static FileLock lock;
    static boolean running = false;

    /**
     * Returns true when another process holds the lock on appName's lock file. Throws if the
     * app-data directory does not exist.
     */
    public static boolean checkIfAlreadyRunning(String appName) throws Exception {
        File appDataDir = SystemHelper.getAppDataDir();
        file = new File(appDataDir.getAbsolutePath()+File.separator +"com.example"+ File.separator +appName + ".lock");
        Log.logVLn("Lock file: '" + file.getAbsolutePath() + "' - prevents multiple instances of app from running simultaneously (filesize of zero is normal).\nIf GUI not persisting, but should - try deleting the lock file.");

        Log.flushOut();

        if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
            running = false;
        }

        // An existing file, even a stale one, is opened and locked as it is.
        fileChannel = new RandomAccessFile(file, "rw").getChannel();
        // tryLock does not block. It returns null when another process holds the lock, and the
        // lock lasts until release or JVM exit.
        lock = fileChannel.tryLock();
        if (lock == null) { // another instance holds the lock
            fileChannel.close();
            running = true;
        }
        // Release the lock when the JVM is closing
        // A hook is added on every call, including when the lock was not obtained.
        Runtime.getRuntime().addShutdownHook(new ShutdownHook());
        return running;
    }
    /**
     * Releases the lock, closes the channel and, if this process held the lock, deletes the file.
     */
    private static void unlockFile() {
        try {
            if (lock != null) {
                lock.release();
            }
            fileChannel.close();
            if (lock != null)
                file.delete();
            running = false;
        } catch (IOException x) {
            System.out.println("*** There was a problem with lock file - new instance of app may have started when it shouldn't, or app may not have started when it should - " + x);
        }
    }

    private static class ShutdownHook extends Thread {
        public void run() {
            unlockFile();
        }
    }
}
