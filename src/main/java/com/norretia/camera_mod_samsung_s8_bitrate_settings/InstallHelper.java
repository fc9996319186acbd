/*
 * Prepares and checks the files the camera mod needs. extractAndInstall copies assets into the
 * app's external files directory through ObbFileExporter, choosing names from the firmware version
 * and SDK level, and then unzips the module archive into a "magisk" folder. runInstallScript
 * starts a dqire_2 task. Its callback sets the application's environmentSetup and cameraExtracted
 * flags and broadcasts which UI step comes next. extractAndInstall casts the given context itself
 * to CameraModS8, while runInstallScript casts the application context.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;

final class InstallHelper {
    static void extractAndInstall(android.content.Context activityContext) {
        CameraModS8 camera = ((CameraModS8) activityContext);
        // Replaces modulePath inside buildVersionTag with "asset", the first character of the
        // version label parsed as an integer, "_" and cameraRom. For example, a label starting "9"
        // with rom "X" gives "asset9_X". A label starting with a non-digit makes parseInt throw.
        String assetName = camera.buildVersionTag.replace(camera.modulePath, "asset" + Integer.parseInt(FirmwareVersions.getVersionLabel( camera.cameraRom).substring(0, 1)) + "_" + camera.cameraRom);

        String feature = FirmwareVersions.getFeatureSuffix( "CAMERA_FEATURE_VERSION", activityContext);
        new ObbFileExporter(activityContext, assetName + ".dat", camera.buildVersionTag + ".apk");
        // SDK levels above 27 get the media_profiles9.xml asset saved as media_profiles.xml. Lower
        // levels pass media_profiles.xml with an empty second name.
        if (android.os.Build.VERSION.SDK_INT > 27) {
            new ObbFileExporter(activityContext, "media_profiles9" + ".xml", "media_profiles" + ".xml");
        } else {
            new ObbFileExporter(activityContext, "media_profiles.xml", "");
        }

        new ObbFileExporter( activityContext, "camera-feature" + feature + ".xml", "camera-feature" + feature + ".xml");
        new ObbFileExporter( activityContext, "magiskmodule.zip", "");
        try {
            if (false) {
                throw new java.io.IOException();
            }
            // Unzips the exported magiskmodule.zip into the magisk folder that runInstallScript
            // later checks for. An IOException is only logged and does not reach the caller.
            ZipExtractor.unzip(camera.getExternalFilesDir(null).toString() + "/" + "magiskmodule.zip", camera.getExternalFilesDir(null).toString() + "/" + "magisk");
        } catch (java.io.IOException e) {
            e.printStackTrace();
            android.util.Log.i("norretia2", "magisk folder failed to unzip");
        }
    }

    public static void runInstallScript(android.content.Context activityContext) {
        CameraModS8 camera = (CameraModS8) activityContext.getApplicationContext();
        try {
            AesDecryptor decryptor = new AesDecryptor();
            com.dqire.dqire.nyubu.dqire_2 task = new com.dqire.dqire.nyubu.dqire_2(0, decryptor.decrypt("")) {
                @Override
                public final void dqire(int i, java.lang.String str) {
                    super.dqire( i, str);
                    // Callback strings containing "WARNING:" are ignored. Any other string decides
                    // the state: exactly "1" sets environmentSetup to 0, and anything else sets it
                    // to 1.
                    if (!str.contains("WARNING:")) {
                        if (!str.equals("1")) {
                            camera.environmentSetup = 1;
                        } else {
                            camera.environmentSetup = 0;
                        }
                        java.io.File file = new java.io.File(camera.getExternalFilesDir(null) + "/" + camera.modulePath);
                        File file2 = new java.io.File(camera.getExternalFilesDir(null) + "/" + "magisk");
                        File file3 = new java.io.File(camera.getExternalFilesDir(null) + "/" + camera.buildVersionTag + ".apk");
                        // Extraction counts as done only when the module folder, the magisk folder
                        // and the versioned apk all exist and cameraUpdateState is not 1.
                        // Otherwise cameraUpdateState and cameraExtracted are both reset to 0, so
                        // a pending update forces the files to be extracted again.
                        if (file.exists() && file3.exists() && file2.exists() && camera.cameraUpdateState != 1) {
                            camera.cameraExtracted = 1;
                        } else {
                            camera.cameraUpdateState = 0;
                            camera.cameraExtracted = 0;
                        }
                        if (camera.environmentSetup == 0 || camera.cameraExtracted == 0) {
                            com.norretia.camera_mod_samsung_s8_bitrate_settings.UiBroadcaster.sendUpdate( camera, "disable_interface");
                            // buildRunning and dialogOpen keep install_required_files from being
                            // sent while a build or dialog is active. buildRunning is set to 1
                            // before sending, and SetupEnvironmentCommand clears it after
                            // extraction_complete.
                            if (camera.buildRunning == 0 && camera.dialogOpen == 0) {
                                try {
                                    camera.buildRunning = 1;
                                    com.norretia.camera_mod_samsung_s8_bitrate_settings.UiBroadcaster.sendUpdate( camera, "install_required_files");
                                } catch (java.lang.Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (camera.buildRunning == 0 && camera.runState == 0 && camera.viewsLoaded == 1) {
                            com.norretia.camera_mod_samsung_s8_bitrate_settings.UiBroadcaster.sendUpdate( camera, "extraction_complete");
                        }
                    }
                }
            };
            // Any exception from setting up the task or from the two dqire calls is swallowed by
            // the empty catch. All flags then stay as they were.
            com.dqire.nyubu.dqire_2.dqire();
            com.dqire.nyubu.dqire_2.dqire(true).dqire(task);
        } catch (java.lang.Exception e2) {
        }
    }

}
