/*
 * Streams a file through the given MessageDigest in 1024-byte reads and returns the digest as
 * lowercase hex. Because digest() resets the MessageDigest, the same instance can hash another
 * file next.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * The type File hasher.
 */
public final class FileHasher {
    public static String computeHash(MessageDigest mDigest, final File camera) throws IOException {
        final FileInputStream fis = new FileInputStream(camera);

        byte[] dataBytes = new byte[1024];

        int nread = 0;

        while ((nread = fis.read(dataBytes)) != -1) {
            mDigest.update(dataBytes, 0, nread);
        }
        fis.close();
        final byte[] mbytes = mDigest.digest();
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mbytes.length; i++) {
            // Adding 0x100 forces a three-digit hex string, and substring(1) keeps the last two
            // digits. For example, byte 0x0A becomes "10a" and then "0a", so every byte becomes
            // exactly two characters.
            sb.append(Integer.toString((mbytes[i] & 0xff) + 0x100, 16).substring(1));
        }

        return sb.toString();
    }
}
