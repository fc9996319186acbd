/*
 * Sends an "update_interface" broadcast carrying the given string in the DATA extra, as
 * ModInstaller does with "restore_complete". A null context sends nothing.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;
import android.content.Intent;

final class UiBroadcaster {
    public static void sendUpdate(final Context context, final String data) {
        final Intent broadcastIntent = new Intent("update_interface"); // Intent with action name.
        broadcastIntent.putExtra("DATA", data);
        //noinspection ConstantConditions
        if (context != null) context.sendBroadcast(broadcastIntent);
    }
}
