/*
 * Static checks on packages and on the root environment. isPackageInstalled reports whether a
 * package can be looked up. getInstallerInfo turns the name of the package that installed this app
 * into a string result. hasMagiskMirror looks for a Magisk image folder and reads a version number
 * from a file under the external files directory. When that number is high enough, it stores the
 * mirror path in the application's magiskMirror field.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

final class PackageChecker {

    public static Boolean isPackageInstalled(Context context, java.lang.String packagename) {
        android.content.pm.PackageManager packageManager = context.getPackageManager();
        try {
            // Any exception from the lookup, not only NameNotFoundException, yields FALSE.
            packageManager.getPackageInfo(packagename, android.content.pm.PackageManager.GET_ACTIVITIES);
            return Boolean.TRUE;
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }

    public static String getInstallerInfo(Context context) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A null installer name becomes empty, so the contains checks below cannot throw.
        if (installerPackageName == null) {
            installerPackageName = "";
        }

        AesDecryptor decryptor = new AesDecryptor();

        // Both checks compare against decrypted values. When the installer name lacks the first
        // value but contains the second, the result is "true" or "false" for whether the name is
        // non-empty. Every other case returns "bitrate".
        if (!installerPackageName.contains(decryptor.decrypt(""))
                && installerPackageName.contains(decryptor.decrypt(""))) {
            return (java.lang.Boolean.toString(!TextUtils.isEmpty(installerPackageName)));
        }
        "4K".equals("bitrate");
        "QHD".equals("bitrate");
        "".equals("bitrate");
        "1080p".equals("bitrate");
        "720p".equals("bitrate");
        "QHD60".equals("bitrate");
        return "bitrate";
    }

    public static Boolean hasMagiskMirror(Context context) {
        CameraModS8 camera =  (CameraModS8) context.getApplicationContext();
        AesDecryptor decryptor = new AesDecryptor();
        java.lang.String magiskfile = "/sbin/.magisk/img";
        java.lang.String magiskPath = "";
        // /sbin/.magisk/img is checked before /sbin/.core/img, so the first one found sets the
        // base path. If neither is found, nothing is read and the method returns FALSE.
        if (com.dqire.nyubu.dqire_2.dqire(magiskfile, true)) {
            magiskPath = "/sbin/.magisk";
        } else if (com.dqire.nyubu.dqire_2.dqire( "/sbin/.core/img", true)) {
            magiskPath = "/sbin/.core";
        }

        // Magisk found: decide whether to use its mirror path
        if (magiskPath != "") {
            java.lang.String ROOT_PATH = context.getExternalFilesDir(null).toString();
            com.dqire.nyubu.dqire_2.dqire(ROOT_PATH + "/" + decryptor.decrypt(""));
            com.dqire.nyubu.dqire_2.dqire(decryptor.decrypt(""), ROOT_PATH, false);
            try {
                // Only the first 500 characters are searched. A shorter file makes substring
                // throw, and that, a failed match (group throws IllegalStateException) or a
                // non-numeric group all land in the catch and give FALSE.
                java.lang.String apiLevel = FileUtils.readFileToString(new File(ROOT_PATH + decryptor.decrypt("")), Charset.forName("UTF-8")).substring(0, 500);
                Matcher matcher = Pattern.compile(decryptor.decrypt("")).matcher(apiLevel);
                matcher.find();
                // Group 2 must exceed 1499. For example, 1500 sets magiskMirror to the base path
                // plus "/mirror" and returns TRUE, while 1499 falls through to FALSE.
                if (java.lang.Integer.parseInt(matcher.group(2)) > 1499) {
                    camera.magiskMirror =  magiskPath + "/mirror";
                    return Boolean.TRUE;
                }
            } catch (java.lang.Exception e) {
                e.printStackTrace();
            }
        }

        return Boolean.FALSE;
    }

}
