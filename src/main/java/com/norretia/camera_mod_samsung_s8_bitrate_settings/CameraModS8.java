/*
 * Holds application-wide state that the activity, dialogs and listeners read and write directly,
 * such as dialogOpen (set to 1 while a dialog shows and back to 0 when it closes) and runState
 * (set to 1 when a run starts). resolveLibPath rewrites /system/lib paths inside command strings
 * to /system/vendor/lib when the vendor copy exists on disk, and records each decision in
 * libPathMap.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.app.Application;

import java.io.File;
import java.util.HashMap;

public class CameraModS8 extends Application{
    Boolean hasMagisk = true;
    Boolean magiskEnabled = true;
    String magiskMirror = "";
    String magiskPackage = "";
    int cameraExtracted = 0;
    int dialogOpen = 0;
    int environmentSetup = 0;
    int buildRunning = 0;
    int runState = 0;
    int extractionDone = 0;
    int viewsLoaded = 0;
    int clearAppData = 0;
    /**
     * Only minCameraVersion starts at -1; obbVersion keeps the int default of 0.
     */
    int obbVersion, minCameraVersion = -1;
    int cameraUpdateState = 5;
    /**
     * Only sdCardPath is initialised to an empty string; modulePath, cameraRom and buildRom start
     * null.
     */
    String modulePath, cameraRom, buildRom, sdCardPath = "";
    String modelSuffix = "";
    Boolean uiInitialized = false;
    public String defaultBitrate = "";
    public String versionLabel = "";
    String socName = "";
    public HashMap<String, String> libPathMap = new HashMap<>();
    String firmwareSuffix, buildVersionTag, cameraParams;
    RomStatusMonitor romStatusMonitor;
    private AesDecryptor stringDecoder = new AesDecryptor();



    // Rewrites a /system/lib path to /system/vendor/lib when the file exists there; results are cached per path.
    public final String resolveLibPath(String curPath) {
        String query;
        try {
            // When curPath holds no "/system/", indexOf gives -1 and substring throws, so such
            // paths come back unchanged.
            query = curPath.substring(curPath.indexOf("/system/"));
        } catch (Exception e) {
            return curPath;
        }
        // Misses are cached too: a stored "/system/lib" value makes the replace a no-op, so the
        // file check runs once per distinct path.
        if (libPathMap.get(query) != null) {
            return curPath.replace("/system/lib", libPathMap.get(query));
        }
        String vendorQuery = query.replace("system/lib", "system/vendor/lib");
        // The path is cut at the first space so only the file part is checked, e.g.
        // "/system/vendor/lib/libx.so 0644" checks "/system/vendor/lib/libx.so".
        File target = new File(vendorQuery.substring(0, vendorQuery.contains(" ") ? vendorQuery.indexOf(" ") : vendorQuery.length()));
        if (target.exists()) {
            libPathMap.put(query, "/system/vendor/lib");
            return curPath.replace("/system/lib", libPathMap.get(query));
        }
        libPathMap.put(query, "/system/lib");
        return curPath;
    }

    public final void setUiInitialized(boolean val) {
        uiInitialized = val;
    }
}
