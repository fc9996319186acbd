/*
 * Builds a dialog that inflates the alert_dialog layout and shows the help text in its message
 * view. Its Close button sets the application's dialogOpen back to 0 before dismissing.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public final class HelpDialog extends AlertDialog.Builder{
    final CameraModS8 app;

    public HelpDialog(Context context) {
        super(context);
        // The cast requires the context's application to be CameraModS8; any other application
        // class throws ClassCastException.
        app = (CameraModS8) context.getApplicationContext();
        View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
        setView(view);
        TextView message = view.findViewById(R.id.tv_Message);
        message.setText(R.string.dialogHelpMessage);
        setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                app.dialogOpen = 0;
                dialog.dismiss();
            }
        });
    }
}
