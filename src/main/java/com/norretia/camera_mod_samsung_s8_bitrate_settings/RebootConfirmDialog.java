/*
 * Builds a yes/no dialog in which both buttons set the application's dialogOpen to 0 and dismiss.
 * Yes then builds a dqire_2 with id 1 and the commands "sync", "sleep 1" and "reboot". It calls
 * the static dqire() and then hands that object to dqire(true).dqire.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

final class RebootConfirmDialog extends AlertDialog.Builder{
    final CameraModS8 app;

    public RebootConfirmDialog(Context context) {
        super(context);
        app = (CameraModS8) context.getApplicationContext();

        setTitle(R.string.dialogReboot);
        setMessage(R.string.dialogRebootNow);
        setPositiveButton(R.string.dialogYes, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                app.dialogOpen = 0;
                com.dqire.dqire.nyubu.dqire_2 reboot = new com.dqire.dqire.nyubu.dqire_2(1, "sync", "sleep 1", "reboot");
                // Any exception from these calls is only printed; the dialog has already been
                // dismissed and dialogOpen cleared.
                try {
                    com.dqire.nyubu.dqire_2.dqire();
                    com.dqire.nyubu.dqire_2.dqire(true).dqire(reboot);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
        setNegativeButton(R.string.dialogNo, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                app.dialogOpen = 0;
                dialog.dismiss();
            }
        });
    }
}
