/*
 * Finds which package name the Magisk app uses and stores it in both the application's
 * magiskPackage field and the MagiskPackageCheck preference. The stored name, or the default when
 * none is stored, is checked first. Only when that package is not installed and hasMagisk is set
 * does a background thread run a search task, whose callback can overwrite the name.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;

public final class MagiskPackageFinder {
    public static void findMagiskPackage(Context context) {
        CameraModS8 camera =  (CameraModS8) context.getApplicationContext();
        camera.magiskPackage = (String) PrefsHelper.getPreference( context, "MagiskPackageCheck", "String");
        // An empty stored value means there is no earlier result, so the default is saved and
        // used.
        if (camera.magiskPackage.equalsIgnoreCase("")) {
            PrefsHelper.savePreferences(context, new String[] {"MagiskPackageCheck"}, new String[] {"com.topjohnwu.magisk"});
            camera.magiskPackage = "com.topjohnwu.magisk";
        }
        if (!PackageChecker.isPackageInstalled( context, camera.magiskPackage).booleanValue() && camera.hasMagisk) {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    String command = "grep -r -m 5 " + new AesDecryptor().decrypt("du4VOrLF2uL18YUvogGMM23REnkW0YkNqt7cJ9fQxlE=") + " /data/app";

                    com.dqire.dqire.nyubu.dqire_2 task = new com.dqire.dqire.nyubu.dqire_2(3, command) {
                        @Override
                        final public void dqire(int i, String str) {
                            super.dqire(i, str);
                            if (str.contains("Binary file /data/app/com.")) {
                                // Cuts the name from index 22, just after "Binary file
                                // /data/app/", up to the first "-". For example, "Binary file
                                // /data/app/com.x.y-1/base.apk matches" gives "com.x.y". Each
                                // matching string overwrites the field and the preference.
                                camera.magiskPackage = str.substring(22, str.indexOf("-"));
                                PrefsHelper.savePreferences(camera.getApplicationContext(), new String[]{"MagiskPackageCheck"}, new String[]{camera.magiskPackage});
                            }
                        }
                    };
                    try {
                        com.dqire.nyubu.dqire_2.dqire(true).dqire(task);
                    } catch (Exception ignored){

                    }
                }
            }).start();
        }
    }
}
