/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding, using a key and IV built once in
 * the constructor from fixed UTF-8 strings. The constructor must succeed before decrypt can work.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class AesDecryptor {
    private IvParameterSpec iv;
    private SecretKeySpec key;
    private Cipher cipher;

    public AesDecryptor() {
        try {

            iv = new IvParameterSpec("ExceptionError10".getBytes("UTF-8"));
            key = new SecretKeySpec("YOUR_AES_KEY_16B".getBytes("UTF-8"), "AES");
            cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        } catch (Exception ignored) {
        }
    }

    public final String decrypt(final String str) {
        byte[] decrypted = null;
        try {
            // Re-initialising before each doFinal resets the CBC chain to the fixed IV, so every
            // string decodes on its own and one instance serves many calls.
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            decrypted = cipher.doFinal(Base64.decode(str, Base64.DEFAULT));
        } catch (Exception e) {

        }

        return new String(decrypted);
    }
}
