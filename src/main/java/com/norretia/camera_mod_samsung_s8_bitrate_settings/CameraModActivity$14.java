package com.norretia.camera_mod_samsung_s8_bitrate_settings;

/**
 * Builds the reboot prompt and shows it, replacing any earlier dialog held in activity.dialog.
 */
final class CameraModActivity$14 implements Runnable {
    final CameraModActivity activity;

    CameraModActivity$14(CameraModActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RebootConfirmDialog dialog = new RebootConfirmDialog(activity.context);
        activity.dialog = dialog.create();
        activity.dialog.show();
    }
}
