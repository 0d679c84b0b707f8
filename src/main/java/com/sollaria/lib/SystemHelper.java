/*
 * Picks the same per-OS application data directory as FileHelper.getAppDataDir (APPDATA, the macOS
 * Application Support folder, the Linux home directory, or else the working directory), but throws
 * unless that directory exists.
 */
package com.sollaria.lib;

import java.io.File;

public class SystemHelper {
    public static File getAppDataDir() throws Exception {
        String os = System.getProperty("os.name").toUpperCase();
        String adDir;
        if (os.contains("WIN"))
            adDir = System.getenv("APPDATA");
        else if (os.contains("MAC"))
            adDir = System.getProperty("user.home") + "/Library/Application Support";
        else if (os.contains("NUX"))
            adDir = System.getProperty("user.home");
        else
            adDir = System.getProperty("user.dir");

        File dir = new File(adDir);
        if (dir.exists()) {
            return dir;
        }
        throw new Exception("app-data dir does not exist.");
    }
}
