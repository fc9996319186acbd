/*
 * Gives the expansion downloader library this app's public key, salt and alarm receiver class
 * through the DownloaderService overrides.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The expansion file downloader service of this app.
 */
public class zz_ExpansionDownloaderService extends DownloaderService {
    /**
     * A fixed 20-byte salt, which getSALT returns as this same array on every call.
     */
    private static final byte[] SALT = new byte[]{7, 42, -12, -1, 54, 98, -100, -12, 43, 2, -8, -4, 9, 5, -106, -107, -33, 45, -1, 84};

    @Override
    public String getPublicKey() {
        // A new AesDecryptor produces the key on every call; the key is not kept in a field.
        return new AesDecryptor().decrypt("");
    }

    @Override
    public byte[] getSALT() {
        return SALT;
    }

    @Override
    public String getAlarmReceiverClassName() {
        return zz_ExpansionAlarmReceiver.class.getName();
    }
}
