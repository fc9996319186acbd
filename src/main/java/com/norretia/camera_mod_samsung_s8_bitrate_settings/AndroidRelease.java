package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.os.Build;

final class AndroidRelease {
    // The release name of the running Android version, "" for one the mod does not know.
    public static String getCodename() {
        switch (Build.VERSION.SDK_INT) {
            case 24:
            case 25:
                return "Nougat";
            case 26:
            case 27:
                return "Oreo";
            case 28:
                return "Pie";
        }
        return "";
    }
}
