package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;

/**
 * Holds the root command that remounts /system read-write, under the Magisk mirror when one is in use.
 */
final class RomStatusMonitor {
    public String remountCommand;

    RomStatusMonitor(final Context context) {
        final CameraModS8 app = (CameraModS8) context.getApplicationContext();
        remountCommand = "mount -o rw,remount " + app.magiskMirror + "/system";
    }
}
