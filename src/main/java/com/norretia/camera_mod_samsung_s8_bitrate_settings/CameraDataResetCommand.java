/*
 * Extends dqire_2 with id 0 and the given command strings. When dqire reports output containing
 * "Complete", it runs BackupRestorer.runBackupCheck with the activity's context, after the
 * superclass handling has run.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

final class CameraDataResetCommand extends com.dqire.dqire.nyubu.dqire_2 {
    final CameraModActivity activity;

    CameraDataResetCommand(CameraModActivity activity, String... commands) {
        super(0, commands);
        this.activity = activity;
    }

    // Runs the backup check once the command reports completion.
    @Override
    public final void dqire(int id, String output) {
        super.dqire(id, output);
        if (output.contains("Complete")) {
            BackupRestorer.runBackupCheck(activity.context);
        }
    }
}
