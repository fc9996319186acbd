/*
 * Builds the alert shown when the licence check refuses the app. Its title, message and
 * close-button text all come from the piracy checker library's string resources.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.android.vending.piracychecker.resources.PiracyCheckerResources;

/**
 * Tells that the licence check refused the app; its only button closes the activity.
 */
final class LicenseErrorDialog extends android.support.v7.app.AlertDialog.Builder {
    public LicenseErrorDialog(final Context context) {
        super(context);
        setTitle(PiracyCheckerResources.Strings.app_unlicensed);
        setMessage(PiracyCheckerResources.Strings.app_unlicensed_description);
        // Not cancelable, so back or a tap outside cannot dismiss it, and the positive button is
        // the only way out.
        setCancelable(false);
        // The click casts the builder's context to Activity, so this dialog must be built with an
        // Activity context or the click throws ClassCastException.
        setPositiveButton(PiracyCheckerResources.Strings.app_unlicensed_close, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                ((Activity) context).finish();
            }
        });
    }
}
