/*
 * Assembles one list of root shell commands and submits it through the dqire_2 classes. The list
 * starts with the application's remount command, puts back the camera APK and oat directory,
 * deletes lib directories, clears the camera data and package cache, sets the APK's owner and
 * mode, and ends with an echo. Several entries come from AesDecryptor and
 * application.resolveLibPath, and the feature XML name takes its suffix from FirmwareVersions. The
 * overridden callback inspects each line it is given: Magisk module paths get a disable file. Once
 * submission returns, both stored hashes are cleared.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;

final class ModInstaller {
    // Restores the stock camera package from its backup through a root shell.
    // The "RestoreComplete" line in the shell output triggers the restore_complete broadcast.
    public static void installMod(final Context context, Boolean appFreshInstall, final Boolean restoreObbFiles) {
        final CameraModS8 application = (CameraModS8) context.getApplicationContext();
        final String modulePath = application.modulePath;
        final String featureVersion = FirmwareVersions.getFeatureSuffix("CAMERA_FEATURE_VERSION", context);
        final AesDecryptor decryptor = new AesDecryptor();
        final String remountCommand = application.romStatusMonitor.remountCommand;
        String magiskCommand = "";
        // The Magisk grep runs only on a non-fresh install with Magisk present, and only when
        // Magisk is enabled, or disabled while restoreObbFiles is false. Its matches reach the
        // callback below.
        if (!appFreshInstall && application.magiskEnabled && application.hasMagisk
                || !appFreshInstall && !restoreObbFiles && !application.magiskEnabled && application.hasMagisk) {
            magiskCommand = "grep -r \"norretia\" /magisk ; grep -r \"norretia\" /sbin/.core/img";
        }
        final String removeLibCommand = "rm -r /system/priv-app/" + modulePath + "/lib";
        String restoreApkCommand = decryptor.decrypt("") + modulePath + ".bak /system/priv-app/"
                + modulePath + "/" + modulePath + ".apk";
        String decryptedCommand = decryptor.decrypt("");
        String featureXmlCommand = decryptor.decrypt("") + featureVersion
                + decryptor.decrypt("") + featureVersion + ".xml";
        String firstLibCommand = application.resolveLibPath(decryptor.decrypt(""));
        String secondLibCommand = application.resolveLibPath(decryptor.decrypt(""));
        String thirdLibCommand = application.resolveLibPath(decryptor.decrypt(""));
        final String dalvikCacheEntry = "" + modulePath + "@" + modulePath + ".apk@classes.*";
        final String restoreOatCommand = "mv /system/priv-app/" + modulePath + "/oatbak /system/priv-app/" + modulePath + "/oat";
        final String chmodCommand = "chmod 644 /system/priv-app/" + modulePath + "/" + modulePath + ".apk";
        final String chownCommand = "chown root:root /system/priv-app/" + modulePath + "/" + modulePath + ".apk";
        // With Magisk present and enabled and restoreObbFiles true, the APK, feature XML, library
        // and one further decrypted step become empty strings. The remount, cleanup, permission
        // and cache entries stay in the list.
        if (application.hasMagisk && application.magiskEnabled && restoreObbFiles) {
            featureXmlCommand = "";
            firstLibCommand = "";
            secondLibCommand = "";
            decryptedCommand = "";
            restoreApkCommand = "";
            thirdLibCommand = "";
        }

        // The echo is the final entry, so the RestoreComplete marker is the last thing this list
        // produces.
        final com.dqire.dqire.nyubu.dqire_2 cmd = new com.dqire.dqire.nyubu.dqire_2(1, remountCommand, removeLibCommand,
                restoreApkCommand, "sync", decryptedCommand, featureXmlCommand, firstLibCommand, secondLibCommand,
                thirdLibCommand, dalvikCacheEntry, restoreOatCommand, "rm -r /data/data/com.sec.android.app.camera",
                chmodCommand, chownCommand, magiskCommand,
                "find /data/system/package_cache -name \"*SamsungCamera*\" -exec rm -rf {} \\;", "sync",
                "echo RestoreComplete") {
            @Override
            public final void dqire (final int id, final String line){
                super.dqire(id, line);
                final Context context = application.getApplicationContext();
                // A grep hit such as "/magisk/cammod/module.prop:id=x" is cut before the first
                // "/module", giving "/magisk/cammod". A second command then creates a disable file
                // in that directory.
                if ((line.contains("/magisk/") || line.contains(".core/img/")) && line.contains("/module")) {
                    final String magiskDir = line.substring(0, line.indexOf("/module"));
                    final com.dqire.dqire.nyubu.dqire_2 magiskCommand = new com.dqire.dqire.nyubu.dqire_2(2, "touch " + magiskDir + "/disable");
                    // A failure to submit the disable command is swallowed, and handling of the
                    // current line continues.
                    try {
                        com.dqire.nyubu.dqire_2.dqire(true).dqire(magiskCommand);
                    } catch (Exception ignored) {
                    }
                }
                // The marker triggers a broadcast only when restoreObbFiles is true; otherwise the
                // line is ignored.
                if (line.contains("RestoreComplete") && restoreObbFiles) {
                    UiBroadcaster.sendUpdate(context, "restore_complete");
                }
            }
        };
        // The hash resets sit in the same try block, so if either shell call throws, the stored
        // hashes are left as they were.
        try {
            com.dqire.nyubu.dqire_2.dqire();
            com.dqire.nyubu.dqire_2.dqire(true).dqire(cmd);
            // Empty strings equal the defaults that getModHash and getExposureHash return for
            // unset keys, so the hashes afterwards read as if never stored.
            PrefsHelper.setModHash(context, "");
            PrefsHelper.setExposureHash(context, "");
        } catch (Exception ignored) {
        }
    }

}
