/*
 * Opens a plain-text email to a fixed support address, with the device model and build fingerprint
 * in the body, and tries the Gmail app first. If no Gmail activity handles the intent, the package
 * restriction is cleared and any matching app is tried. If that also fails, a short toast is
 * shown.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

/**
 * The type Support mailer.
 */
public final class SupportMailer {
    /**
     * Send support email.
     *
     * @param activity the activity
     */
    public static void sendSupportEmail(final Activity activity) {
        final String[] TO = {"support@camtool.example"};
        final String[] CC = {""};

        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setPackage("com.google.android.gm");
        // Intent.setType clears any data set before it, so the intent goes out carrying only the
        // text/plain type and its extras.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Support");


        final String deviceDetails = Build.MODEL;
        final String fingerprintDetails = Build.FINGERPRINT;
        // The body reads "[DEVICE DETAILS]", then the model, then the fingerprint, each separated
        // by a blank line, and ends with a row of asterisks.
        final String appAndDevice = "[DEVICE DETAILS]\n\n"
                + deviceDetails + "\n\n"
                + fingerprintDetails + "\n\n"
                + "*******************\n\n\n";


        emailIntent.putExtra(Intent.EXTRA_TEXT, appAndDevice);
        try {
            activity.startActivity(emailIntent);
        } catch (ActivityNotFoundException ex) {
            // Gmail is missing, let any mail client handle it.
            emailIntent.setPackage(null);
            try {
                activity.startActivity(emailIntent);
            } catch (Exception ex2) {
                Toast.makeText(activity, "There is no email client installed.",
                        Toast.LENGTH_SHORT).show();
            }


        }
    }
}
