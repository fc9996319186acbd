/*
 * Reads the installed system camera package's version code and name into the two fields below,
 * which stay 0 and empty when that package is not installed. Call the lookup before reading either
 * field.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class CameraAppInfo {
    int versionCode = 0;
    String versionName = "";

    public final void loadCameraAppVersion(Context activityContext) {
        android.content.pm.PackageInfo packageInfo;
        try {
            packageInfo = activityContext.getPackageManager().getPackageInfo("com.sec.android.app.camera", 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
