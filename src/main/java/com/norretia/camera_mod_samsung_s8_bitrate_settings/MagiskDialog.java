/*
 * Builds a non-cancelable dialog with two text fields, an ID and a description. Its confirm button
 * passes both values to the caller's MagiskInputListener. The listener runs before the
 * application's dialogOpen flag is cleared.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

public final class MagiskDialog extends android.support.v7.app.AlertDialog.Builder
{
    final CameraModS8 app;
    public MagiskDialog(final Context context, final MagiskDialog.MagiskInputListener listener)
    {
        super(context);
        app = (CameraModS8) context.getApplicationContext();
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.activity_magisk, null);
        final EditText idInput = dialogView.findViewById(R.id.et_MagiskID);
        final EditText descInput = dialogView.findViewById(R.id.et_MagiskDesc);
        setTitle(R.string.dialogMagiskTitle);
        setMessage(R.string.dialogMagiskMessage);
        // With cancel disabled and no negative button, confirming is the only way to close the
        // dialog.
        setCancelable(false);
        idInput.requestFocus();
        setView(dialogView);
        setPositiveButton(context.getString(R.string.dialogConfirm), new DialogInterface.OnClickListener()
        {
            public void onClick(final DialogInterface dialog, final int which)
            {
                // Every space is stripped from the ID, while the description is passed exactly as
                // typed.
                listener.onSubmit(idInput.getText().toString().replace(" ", ""), descInput.getText().toString());
                app.dialogOpen = 0;
            }
        });
    }

    public interface MagiskInputListener
    {
        void onSubmit(String id, String desc);
    }
}
