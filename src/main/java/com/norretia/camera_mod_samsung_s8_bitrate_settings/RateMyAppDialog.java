/*
 * Builds a three-button dialog that asks the user to rate the app. Each button first resets the
 * application's dialogOpen flag to 0, then opens the chat group, the store page or a support
 * email.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class RateMyAppDialog extends android.support.v7.app.AlertDialog.Builder {

    final CameraModS8 app;

    /**
     * The context supplies the application object and package name, and act starts the intents;
     * the caller still has to create and show the dialog.
     */
    public RateMyAppDialog(final Context ac, final CameraModActivity act) {
        super(ac);
        this.app = ((CameraModS8) ac.getApplicationContext());

        setTitle(R.string.dialogRateMyApp);
        setMessage(R.string.dialogRateMyAppMessage);

        DialogInterface.OnClickListener contributeClickListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {

                RateMyAppDialog.this.app.dialogOpen = 0;

                Uri localUri = Uri.parse("http://t.me/joinchat/ExampleGroupInvite");
                Intent localIntent = new Intent("android.intent.action.VIEW", localUri);

                // Targeting the Telegram package opens the group in that app; if starting it
                // throws, for example because the app is absent, the catch retries without a
                // package so any handler of the link can open it.
                localIntent.setPackage("org.telegram.messenger");
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                try {

                    act.startActivity(localIntent);
                } catch (Exception localException) {

                    act.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(
                            "http://t.me/joinchat/ExampleGroupInvite")));
                }
            }
        };

        setNeutralButton("Telegram Support Group", contributeClickListener);


        setPositiveButton(R.string.dialogOverwriteButtonRate, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {

                RateMyAppDialog.this.app.dialogOpen = 0;

                // The market scheme opens the store app; ActivityNotFoundException, thrown when
                // nothing handles it, falls back to the web store page for the same package name.
                Uri localUri = Uri.parse("market://details?id="

                        + ac.getPackageName());
                Intent localIntent = new Intent("android.intent.action.VIEW", localUri);

                localIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                try {
                    act.startActivity(localIntent);
                } catch (ActivityNotFoundException localActivityNotFoundException) {

                    act.startActivity(
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse("http://play.google.com/store/apps/details?id="

                                            + ac.getPackageName())));
                }
            }
        });
        setNegativeButton(R.string.dialogOverwriteButtonEmail,
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {

                        RateMyAppDialog.this.app.dialogOpen = 0;

                        // Dismisses explicitly before handing the activity to SupportMailer.
                        dialog.dismiss();
                        SupportMailer.sendSupportEmail(act);
                    }
                });
    }
}
