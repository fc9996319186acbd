package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.os.Build;

import java.io.File;

final class OsVersion {
    // 1: a model the mod handles, 0: another model, 2: an Android release older than Nougat.
    public static int checkCompatibility(final CameraModS8 app) {
        if (Build.VERSION.SDK_INT < 24) {
            return 2;
        }
        for (String marker : new String[]{Build.MODEL, Build.BOOTLOADER, Build.DISPLAY}) {
            if (marker.contains("G95") || marker.contains("G892") || marker.contains("G93") || marker.contains("G891")) {
                return 1;
            }
        }
        return 0;
    }

    // The camera module folder name, numbered with the camera's major version.
    public static String getBuildVersion(final String rom) {
        return "SamsungCamera" + FirmwareVersions.getVersionLabel(rom).substring(0, 1);
    }

    // The root of a mounted external SD card, "" when there is none.
    public static String getSdCardPath() {
        final File[] volumes = new File("/storage").listFiles();
        if (volumes != null) {
            for (File volume : volumes) {
                if (!volume.getName().equals("emulated") && !volume.getName().equals("self") && volume.canWrite()) {
                    return volume.getPath();
                }
            }
        }
        return "";
    }
}
