package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

/**
 * The type Expansion alarm receiver.
 */
public class zz_ExpansionAlarmReceiver extends BroadcastReceiver {

    /**
     * On receive.
     *
     * @param context the context
     * @param intent  the intent
     */
    // Hands the alarm over to the expansion downloader service.
    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            DownloaderClientMarshaller.dqire(context, intent, zz_ExpansionDownloaderService.class);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

}
