/*
 * A dqire_2 subclass whose callback reacts to each string containing "Complete". It broadcasts
 * setup_environment_complete, empties the extracted folder and deletes two files. It then either
 * reports extraction_complete or clears the cache, extracts assets again and starts the activity's
 * restartTask. The constructor keeps the context, the application object, a decryptor and the
 * activity for that callback.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

final class SetupEnvironmentCommand extends com.dqire.dqire.nyubu.dqire_2 {
    final CameraModActivity activity;
    final CameraModS8 app;
    final AesDecryptor decryptor;
    final Context activityContext;

    SetupEnvironmentCommand(String[] strArr, Context context, AesDecryptor aesDecryptor, CameraModS8 camera, CameraModActivity activity) {
        super(0, strArr);
        this.activityContext = context;
        this.decryptor = aesDecryptor;
        this.app = camera;
        this.activity = activity;
    }

    @Override
    public final void dqire(int i, String str) {
        super.dqire(i, str);
        if (str.contains("Complete")) {
            com.norretia.camera_mod_samsung_s8_bitrate_settings.UiBroadcaster.sendUpdate( activityContext, "setup_environment_complete");
            java.io.File file = new java.io.File(activityContext.getExternalFilesDir(null) + "/extracted");
            try {
                // A failure to clean the folder is only logged, so the deletions and the state
                // handling below still run.
                FileUtils.cleanDirectory(file);
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }

            File file2 = new java.io.File(activityContext.getExternalFilesDir(null) + decryptor.decrypt("ZEQl3wpv9NmK8biqDYtDhA=="));
            file2.delete();
            file2 = new java.io.File(activityContext.getExternalFilesDir(null) + decryptor.decrypt("WEEh6pDP0R2kxCb9oRxlMg=="));
            file2.delete();
            // When cameraExtracted and dialogOpen are both 0, or clearAppData is 1, the code after
            // this block runs. It resets clearAppData, clears the cache, extracts again and starts
            // restartTask on a new thread. Otherwise only a cameraExtracted of 1 sends
            // extraction_complete and resets buildRunning to 0, and with dialogOpen alone set the
            // method returns without action.
            if ((app.cameraExtracted != 0 || app.dialogOpen != 0) && app.clearAppData != 1) {
                if (app.cameraExtracted == 1) {
                    com.norretia.camera_mod_samsung_s8_bitrate_settings.UiBroadcaster.sendUpdate( activityContext, "extraction_complete");
                    app.buildRunning = 0;
                    return;
                }
                return;
            }
            app.clearAppData = 0;
            CacheCleaner.clearExternalCache( activityContext);
            InstallHelper.extractAndInstall( activityContext);
            new Thread(activity.restartTask).start();
        }
    }

}
