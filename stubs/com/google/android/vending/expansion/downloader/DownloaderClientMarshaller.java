// Stand-in for the Play expansion file downloader: starts the download. There is no Play
// server, so it only reports whether the main expansion file is missing.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import java.io.File;

public class DownloaderClientMarshaller {

    // 2 (download required) when the main expansion file is missing, else 0.
    public static int dqire(Context c, PendingIntent notificationClient, Class<?> serviceClass) throws PackageManager.NameNotFoundException {
        int versionCode = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
        return new File(Helpers.dqire(c, Helpers.dqire(c, versionCode))).exists() ? 0 : 2;
    }

    public static int dqire(Context c, Intent alarmIntent, Class<?> serviceClass) throws PackageManager.NameNotFoundException {
        return dqire(c, (PendingIntent) null, serviceClass);
    }

    // A connection that connects to nothing.
    public static IStub dqire(IDownloaderClient client, Class<?> serviceClass) {
        return new IStub() {
            @Override
            public Messenger dqire() {
                return new Messenger(new Handler(Looper.getMainLooper()));
            }

            @Override
            public void dqire(Context c) {
            }

            @Override
            public void nyubu(Context c) {
            }
        };
    }
}
