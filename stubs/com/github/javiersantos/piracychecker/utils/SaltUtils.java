// Stand-in for the licence check library: the salt, made once and kept in the app's preferences.
package com.github.javiersantos.piracychecker.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public final class SaltUtils {

    // 20 random bytes, kept as a Base64 string under "salt" in preferences "piracychecker_salt".
    public static byte[] dqire(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("piracychecker_salt", Context.MODE_PRIVATE);
        String saved = prefs.getString("salt", null);
        if (saved != null) {
            return Base64.decode(saved, Base64.DEFAULT);
        }
        byte[] salt = new byte[20];
        new SecureRandom().nextBytes(salt);
        prefs.edit().putString("salt", Base64.encodeToString(salt, Base64.NO_WRAP)).apply();
        return salt;
    }
}
