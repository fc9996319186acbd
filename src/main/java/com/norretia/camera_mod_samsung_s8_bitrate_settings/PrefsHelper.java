package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * The type Prefs helper.
 *
 * @param <T> the type parameter
 */
abstract class PrefsHelper<T> {

    /**
     * Save bitrate settings.
     *
     * @param context         the context
     * @param bitrateSettings the bitrate settings
     */
    public static void saveBitrateSettings(final Context context, final BitrateSettings bitrateSettings) {
        final SharedPreferences.Editor editor = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
        context.getApplicationContext();

        editor.putInt("vEdge", bitrateSettings.edge);
        editor.putInt("vDeNoise", bitrateSettings.denoise);
        editor.putInt("vShutterSpeed_10", bitrateSettings.shutterSpeed10);
        editor.putInt("vShutterSpeed_8", bitrateSettings.shutterSpeed8);
        editor.putInt("vJPG", bitrateSettings.jpg);
        editor.putInt("v4K", bitrateSettings.fourK);
        editor.putInt("vQHD60", bitrateSettings.qhd60);
        editor.putInt("vQHD", bitrateSettings.qhd);
        editor.putInt("v1080P60", bitrateSettings.fullHd60);
        editor.putInt("v1080P", bitrateSettings.fullHd);
        editor.putInt("v720P", bitrateSettings.hd720);
        editor.putInt("v1859", bitrateSettings.aspect1859);
        editor.putBoolean("bCustomGallery", bitrateSettings.customGallery);
        editor.putInt("vSlowMotion", bitrateSettings.slowMotion);


        // H.265 toggles, only below Android 9 (API 28).
        if (Build.VERSION.SDK_INT < 28) {
            editor.putBoolean("bCustomQHD60", bitrateSettings.customQhd60);

            editor.putBoolean("b_H265_4K", bitrateSettings.h265FourK);
            editor.putBoolean("b_H265_QHD60", bitrateSettings.h265Qhd60);
            editor.putBoolean("b_H265_QHD", bitrateSettings.h265Qhd);
            editor.putBoolean("b_H265_1080p60", bitrateSettings.h265FullHd60);
            editor.putBoolean("b_H265_1080p", bitrateSettings.h265FullHd);
            editor.putBoolean("b_H265_720p", bitrateSettings.h265Hd720);
        }

        // HEVC bitrates, only on Android 9 (API 28) and later.
        if (Build.VERSION.SDK_INT > 27) {
            editor.putInt("v4K_HEVC", bitrateSettings.hevc4K);
            editor.putInt("vQHD_HEVC", bitrateSettings.qhdHevc);
            editor.putInt("v1080P60_HEVC", bitrateSettings.fullHd60Hevc);
            editor.putInt("v1080P_HEVC", bitrateSettings.fullHdHevc);
            editor.putInt("v720P_HEVC", bitrateSettings.hd720Hevc);
            editor.putInt("v1859_HEVC", bitrateSettings.aspect1859Hevc);
        }

        editor.commit();
    }

    /**
     * Sets mod hash.
     *
     * @param context the context
     * @param newHash the new hash
     */
    public static void setModHash(final Context context, final String newHash) {
        final SharedPreferences.Editor editor = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
        editor.putString("LSF_Mod_Hash", newHash);
        editor.commit();
    }

    /**
     * Save preferences.
     *
     * @param context the context
     * @param names   the names
     * @param values  the values
     */
    public static void savePreferences(final Context context, final String[] names, final Object[] values) {
        final SharedPreferences.Editor editor = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();

        for (int i = 0; i < names.length; i++) {
            final String preference = names[i];
            if (values[i] instanceof String) {
                editor.putString(preference, ((String) values[i]));
            } else {
                if (values[i] instanceof Integer) {
                    editor.putInt(preference, ((Integer) values[i]));
                } else {
                    if (values[i] instanceof Boolean) editor.putBoolean(preference, ((Boolean) values[i]));
                }
            }
        }
        editor.commit();
    }

    /**
     * Gets preference.
     *
     * @param context the context
     * @param pref    the pref
     * @param type    the type
     * @return the preference
     */
    public static Object getPreference(final Context context, final String pref, final String type) {
        final SharedPreferences prefs = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        switch (type) {

            case "Integer": {
                return prefs.getInt(pref, 0);
            }

            case "Boolean": {
                return prefs.getBoolean(pref, false);
            }

            default: {
                return prefs.getString(pref, "");
            }
        }
    }

    /**
     * Gets mod hash.
     *
     * @param context the context
     * @return the mod hash
     */
    public static String getModHash(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        return prefs.getString("LSF_Mod_Hash", "");
    }

    /**
     * Gets exposure hash.
     *
     * @param context the context
     * @return the exposure hash
     */
    public static String getExposureHash(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        return prefs.getString("Exposure_Mod_Hash", "");
    }

    /**
     * Sets exposure hash.
     *
     * @param context the context
     * @param newHash the new hash
     */
    public static void setExposureHash(final Context context, final String newHash) {
        final SharedPreferences.Editor editor = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
        editor.putString("Exposure_Mod_Hash", newHash);
        editor.commit();
    }

    /**
     * Reset mod version.
     *
     * @param context the context
     */
    public static void resetModVersion(final Context context) {
        final SharedPreferences.Editor editor = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
        editor.putInt("ModVersion", 0);
        editor.commit();
    }

    /**
     * Check fingerprint boolean. Stores the current fingerprint whenever it is new or has changed.
     *
     * @param context the context
     * @return the boolean
     */
    public static Boolean checkFingerprint(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
        final String fingerprint = Build.FINGERPRINT + " " + Build.DISPLAY;
        final String storedFingerprint = prefs.getString("Fingerprint", "");

        if (storedFingerprint.equalsIgnoreCase("")) {
            editor.putString("Fingerprint", fingerprint);
            editor.commit();
            return true;
        }

        if (fingerprint.equals(storedFingerprint)) {
            return true;
        }

        editor.putString("Fingerprint", fingerprint);
        editor.commit();
        return false;
    }
}
