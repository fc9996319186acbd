package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;

final class FirmwareVersions {

    static final Boolean featureFlagA = Boolean.valueOf(false);
    static final Boolean featureFlagB = Boolean.valueOf(false);

    static final Boolean featureFlagC = Boolean.valueOf(false);
    static final String[] modelCodes = {"DAAA",

            "CRAP", "AQJ1", "AQJ0"};
    static final Boolean featureFlagD = Boolean.valueOf(true);

    static final Boolean featureFlagE = Boolean.valueOf(false);


    public static int getVersionCode(String key) {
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


    public static Boolean isEnabledCode(int value) {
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

    public static String getVersionName(String key) {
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


    public static String getLegacyVersion(String key) {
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
