/*
 * Builds a non-cancelable dialog with two actions. The neutral button opens an activity of the app
 * named by magiskPackage. The positive button appends an update_package line to
 * /cache/recovery/command and then runs "sync", "sleep 1" and a recovery reboot through a dqire_2
 * command list. Both the message and the zip path depend on whether sdCardPath is empty.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

final class RebootOptionsDialog extends AlertDialog.Builder {
    final CameraModS8 app;

    public RebootOptionsDialog(Context context, CameraModActivity activity) {
        super(context);
        app = (CameraModS8) context.getApplicationContext();

        setTitle(R.string.dialogRebootMagiskTitle);
        // An empty sdCardPath selects the internal-storage message and the /sdcard zip path. Any
        // other value selects the external message and /external_sd.
        setMessage(app.sdCardPath.equalsIgnoreCase("") ? R.string.dialogRebootMagiskMessageInternalSD : R.string.dialogRebootMagiskMessageExternalSD);
        setCancelable(false);
        setNeutralButton("Magisk App", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                app.dialogOpen = 0;
                Intent managerIntent = new Intent();
                // The component "a.c" is tried first; if starting it throws, the handler retries
                // with MainActivity in the same package.
                managerIntent.setComponent(new ComponentName(app.magiskPackage, "a.c"));
                managerIntent.addFlags(1208483840);

                try {
                    activity.startActivity(managerIntent);
                } catch (Exception e) {
                    try {
                        managerIntent.setComponent(new ComponentName(app.magiskPackage, "com.topjohnwu.magisk.MainActivity"));
                        activity.startActivity(managerIntent);
                    } catch (Exception e1) {
                        // The dialog is dismissed here only when both launches fail.
                        app.dialogOpen = 0;
                        dialog.dismiss();
                    }
                }
            }
        });
        setPositiveButton("TWRP Recovery", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int whichButton) {
                app.dialogOpen = 0;
                dialog.dismiss();
                // ">>" appends, so any lines already in the command file are kept ahead of this
                // one.
                String command = app.sdCardPath.equalsIgnoreCase("") ? "echo '--update_package=/sdcard/cammod_magisk.zip' >> /cache/recovery/command" : "echo '--update_package=/external_sd/cammod_magisk.zip' >> /cache/recovery/command";
                com.dqire.dqire.nyubu.dqire_2 twrp = new com.dqire.dqire.nyubu.dqire_2(0, command, "sync", "sleep 1", "/system/bin/reboot recovery");
                try {
                    // Any of the three exceptions is only printed; the dialog has already been
                    // dismissed by then.
                    com.dqire.nyubu.dqire_2.dqire(true).dqire(twrp);
                } catch (IOException | com.dqire.dqire.dqire.dqire_2 | TimeoutException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }
}
