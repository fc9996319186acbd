/*
 * Runnable that builds a RebootConfirmDialog, stores the created dialog in the activity's dialog
 * field and shows it.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

final class RebootPromptTask implements Runnable {
    final CameraModActivity activity;

    RebootPromptTask(CameraModActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RebootConfirmDialog dialog = new RebootConfirmDialog(activity.context);
        activity.dialog = dialog.create();
        activity.dialog.show();
    }
}
