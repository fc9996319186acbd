// Stand-in for the licence check library: signature and installer checks.
package com.github.javiersantos.piracychecker.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.List;

public final class LibraryUtilsKt {

    // True when the SHA digest (Base64, no wrap) of one of the app's signatures equals signature.
    public static boolean dqire(Context c, String signature) {
        try {
            Signature[] signatures = c.getPackageManager().getPackageInfo(c.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            for (Signature s : signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(s.toByteArray());
                if (Base64.encodeToString(md.digest(), Base64.NO_WRAP).equals(signature)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    // True when the app's installer is in the list.
    public static boolean dqire(Context c, List<String> installers) {
        return installers.contains(c.getPackageManager().getInstallerPackageName(c.getPackageName()));
    }
}
