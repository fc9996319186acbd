/*
 * Listens for connectivity broadcasts and resumes the download through downloaderService when
 * Wi-Fi is reported while viewsLoaded is 0 and the activity's downloadState is 8, provided
 * verifyObbFile returns true.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

final class ConnectivityReceiver extends BroadcastReceiver {

    final CameraModActivity activity;

    ConnectivityReceiver(CameraModActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // && short-circuits, so the networkInfo extra is read only once the action, viewsLoaded == 0
        // and downloadState == 8 checks pass.
        if (intent.getAction().contains("CONNECTIVITY_CHANGE") && activity.modApp.viewsLoaded == 0 &&
                activity.downloadState == 8 && ((NetworkInfo) intent.getParcelableExtra("networkInfo")).toString().contains("WIFI")) {
            // If verifyObbFile returns false, the broadcast is ignored and the download stays
            // paused.
            if (activity.verifyObbFile()) {
                activity.downloaderService.resumeDownload();
            }
        }
    }
}
