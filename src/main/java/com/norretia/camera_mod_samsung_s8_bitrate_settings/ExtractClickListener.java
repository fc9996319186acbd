/*
 * Click handler that copies the input values into both originalSettings and currentSettings and
 * saves currentSettings. Only when runState is 0 does it also set runState to 1, delete a file
 * under the app's external files directory and start backupCameraTask on a new thread.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.io.File;

import org.apache.commons.io.FileUtils;

final class ExtractClickListener implements View.OnClickListener {

    final CameraModActivity activity;

    ExtractClickListener(CameraModActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UiBroadcaster.sendUpdate(activity.context, "mod_start");
        v.setBackground(ContextCompat.getDrawable(activity.context, R.drawable.button_click_transition));
        TransitionDrawable td = (TransitionDrawable) v.getBackground();
        td.startTransition(200);
        activity.saveSettingsFromInputs(activity.originalSettings);
        activity.saveSettingsFromInputs(activity.currentSettings);
        PrefsHelper.saveBitrateSettings(activity.context, activity.currentSettings);
        // runState works as a guard: a click while it is nonzero still saves the settings but
        // starts no second thread.
        if (activity.modApp.runState == 0) {
            activity.modApp.runState = 1;
            AesDecryptor stringDecoder = new AesDecryptor();
            // The file name comes from decrypting a fixed string, and deleteQuietly makes a
            // missing file harmless.
            FileUtils.deleteQuietly(new File(activity.context.getExternalFilesDir(null) + stringDecoder.decrypt("Evk68Z8ixSeJPX3b4IYZnVaq4toWz6eqjrDqJEWCgHg=")));
            Thread t = new Thread(activity.backupCameraTask);
            t.setPriority(Thread.NORM_PRIORITY);
            t.start();
        }

    }
}
