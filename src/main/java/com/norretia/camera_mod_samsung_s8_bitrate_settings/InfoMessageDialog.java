/*
 * Builds an alert dialog that shows the Exynos info text when the chipset string equals "EXYNOS"
 * in any letter case, and the Snapdragon text otherwise. Its Close button resets the application's
 * dialogOpen field to 0 before dismissing.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;
import android.content.DialogInterface;

public final class InfoMessageDialog extends android.support.v7.app.AlertDialog.Builder {
    final CameraModS8 app;
    public InfoMessageDialog(final Context context, final String chipset) {
        super(context);
        app = (CameraModS8) context.getApplicationContext();
        int infoMessageText = R.string.dialogInfoMessage_EXYNOS;
        // A null chipset throws here, because equalsIgnoreCase is called on it.
        if (!chipset.equalsIgnoreCase("EXYNOS")){
            infoMessageText = R.string.dialogInfoMessage_SNAPDRAGON;
        }
        setMessage(infoMessageText);
        setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int id) {
                app.dialogOpen = 0;
                dialog.dismiss();
            }
        });
        
    }
}
