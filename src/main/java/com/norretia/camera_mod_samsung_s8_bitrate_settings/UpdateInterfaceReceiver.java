/*
 * Receives status broadcasts and passes the "DATA" string extra unchanged to the activity's
 * showStatus, which displays it.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpdateInterfaceReceiver extends BroadcastReceiver {

    final CameraModActivity activity;

    UpdateInterfaceReceiver(CameraModActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String payload = intent.getExtras().getString("DATA");
        activity.showStatus(payload);
    }
}
