/*
 * Builds the contact-us alert dialog with two buttons. One opens the Telegram invite link,
 * preferring the Telegram app; the other hands off to SupportMailer.sendSupportEmail for the given
 * activity. Both buttons clear the application's dialogOpen flag before doing anything else.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class ContactDialog extends android.support.v7.app.AlertDialog.Builder
{
    final CameraModS8 app;
    public ContactDialog(final Context context, final CameraModActivity activity)
    {
        super(context);
        app = (CameraModS8) context.getApplicationContext();
        setTitle(R.string.dialogContactUs);
        setMessage(R.string.dialogContactUsMessage);
        setNegativeButton("Telegram Support Group", new DialogInterface.OnClickListener()
        {
            public final void onClick(final DialogInterface dialog, final int which)
            {
                app.dialogOpen = 0;
                final Uri uri = Uri.parse("http://t.me/joinchat/EXAMPLE-INVITE");
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                // Pinning the package sends the link to the Telegram app; if that app is absent,
                // startActivity throws and the catch below retries.
                intent.setPackage("org.telegram.messenger");

                intent.addFlags
                        (
                                Intent.FLAG_ACTIVITY_NO_HISTORY
                                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        );

                try
                {
                    activity.startActivity(intent);
                }
                catch (final Exception e)
                {
                    // The retry drops the package and flags, so any app that handles the link,
                    // such as a browser, can open it.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://t.me/joinchat/EXAMPLE-INVITE")));
                }
            }
        });
        setPositiveButton(R.string.dialogOverwriteButtonEmail, new DialogInterface.OnClickListener()
        {
            public final void onClick(final DialogInterface dialog, final int which)
            {
                app.dialogOpen = 0;
                // The dialog is dismissed before the mail intent is started.
                dialog.dismiss();
                SupportMailer.sendSupportEmail(activity);
            }
        });
    }
}
