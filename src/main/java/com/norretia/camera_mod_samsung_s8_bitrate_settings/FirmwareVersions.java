/*
 * Holds static flags and per-ROM lookup tables keyed by the codes in romVersions. Each string
 * lookup switches on a ROM code and falls back to the AQJ0 values for any unlisted code, so it
 * never returns null for a non-null key.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;

final class FirmwareVersions {

    static final Boolean ignoreModVersion = false;
    static final Boolean strictVersionCheck = false;

    static final Boolean forceSnapdragon = false;
    static final String[] romVersions = {"DAAA",

            "CRAP", "AQJ1", "AQJ0"};
    static final Boolean expansionEnabled = true;

    static final Boolean featureFlagE = Boolean.valueOf(false);


    /**
     * Returns a minimum camera version number for a ROM code; for example, CRAP gives 768600200
     * and any unlisted code gives 709301100.
     */
    public static int getMinCameraVersion(String key) {
        switch (key) {
            case "DAAA":

                return 900155100;
            case "CRAP":

                return 768600200;
            case "AQJ1":

                return 711201100;
            case "AQJ0":
                return 709301100;
        }
        return 709301100;
    }


    /**
     * True only for 1, 2 or 3; every other value, including 0 and negatives, is false.
     */
    public static Boolean isKnownCameraVersion(int value) {
        switch (value) {
            case 1:
                return Boolean.valueOf(true);
            case 2:
                return Boolean.valueOf(true);
            case 3:
                return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    /**
     * For CAMERA_FEATURE_VERSION, returns "-v" plus the last character of modulePath, unless
     * modulePath equals SamsungCamera ignoring case; a path ending in 2 gives "-v2". An empty
     * modulePath would make substring throw StringIndexOutOfBoundsException.
     */
    public static String getFeatureSuffix(String key, Context ctx) {
        CameraModS8 app = ((CameraModS8) ctx.getApplicationContext());
        String mod = app.modulePath;
        switch (key) {
            case "CAMERA_FEATURE_VERSION":
                if (mod.equalsIgnoreCase("SamsungCamera")) {
                    return "";
                }
                return "-v" + app.modulePath.substring(app.modulePath.length() - 1);
        }

        return "";
    }

    public static String getVersionLabel(String key) {
        switch (key) {
            case "DAAA":

                return "9.0.01.55";
            case "CRAP":

                return "7.6.86";
            case "AQJ1":

                return "7.1.12";
            case "AQJ0":
                return "7.0.93";
        }
        return "7.0.93";
    }


    /**
     * Uses the same keys as getVersionLabel but different values: CRAP gives 7.5.00 here and
     * 7.6.86 there, while DAAA gives the same value in both.
     */
    public static String getCameraVersion(String key) {
        switch (key) {
            case "DAAA":

                return "9.0.01.55";
            case "CRAP":

                return "7.5.00";
            case "AQJ1":

                return "7.1.00";
            case "AQJ0":
                return "7.0.00";
        }
        return "7.0.00";
    }
}
