/*
 * Click handler for the apply button. It resets modResult, runs runBackupScript and resets the mod
 * version when checkFingerprint fails, disables the buttons, saves the inputs into both settings
 * objects, clears the stored mod and exposure hashes and calls ModInstaller.installMod. It then
 * starts applyModTask on a new thread. It does this at once, or, when hasMagisk and magiskEnabled
 * are both true, only after the MagiskDialog values are submitted. The submitted id and
 * description are stored in static fields of CameraModActivity.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

final class ModClickListener implements View.OnClickListener {
    final CameraModActivity activity;

    ModClickListener(CameraModActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        button.setBackground(android.support.v4.content.ContextCompat.getDrawable(activity.context, R.drawable.button_click_transition));
        TransitionDrawable tdApply = (TransitionDrawable) button.getBackground();
        tdApply.startTransition(200);
        // Unlike the extract button, this handler has no runState guard. Each click resets the
        // mod result and starts a new run.
        activity.modResult = 0;
        if (!PrefsHelper.checkFingerprint(activity.context)) {
            BackupRestorer.runBackupScript(activity.context, 1);
            PrefsHelper.resetModVersion(activity.context);
        }

        ((ConstraintLayout) activity.findViewById(R.id.constraintlayout)).clearFocus();
        activity.saveSettingsFromInputs(activity.originalSettings);
        // Nothing in this handler enables the buttons again, so they stay disabled for the rest of
        // the run.
        activity.setButtonsEnabled(false);
        activity.modApp.runState = 1;
        activity.saveSettingsFromInputs(activity.currentSettings);
        PrefsHelper.saveBitrateSettings(activity.context, activity.currentSettings);
        // Both hashes are emptied before installMod runs, so any value stored from an earlier run
        // is gone when it starts.
        PrefsHelper.setModHash(activity.context, "");
        PrefsHelper.setExposureHash(activity.context, "");
        ModInstaller.installMod(activity.context, true, false);
        // With Magisk found and its module in use, the two values are collected before the apply
        // thread starts.
        if (activity.modApp.hasMagisk && activity.modApp.magiskEnabled) {
            MagiskDialog magiskBuilder = new MagiskDialog(activity.context, new MagiskDialog.MagiskInputListener() {
                @Override
                public final void onSubmit(String id, String desc) {
                    // Both values are assigned before t.start(), so the new thread sees them in
                    // the static fields.
                    CameraModActivity.magiskModuleId = id;
                    CameraModActivity.magiskModuleDescription = desc;
                    // getCurrentFocus can return null, so the keyboard is hidden only when the
                    // dialog has a focused view.
                    View view = activity.dialog.getCurrentFocus();

                    if (view != null) {
                        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    activity.dialog.dismiss();
                    Thread t = new Thread(activity.applyModTask);
                    t.setPriority(Thread.NORM_PRIORITY);
                    t.start();
                }
            });
            activity.dialog = magiskBuilder.create();
            // SOFT_INPUT_STATE_VISIBLE opens the keyboard as soon as the dialog appears, ready for
            // the two text inputs.
            activity.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            activity.modApp.dialogOpen = 1;
            activity.dialog.show();
        } else {
            Thread t = new Thread(activity.applyModTask);
            t.setPriority(Thread.NORM_PRIORITY);
            t.start();
        }


    }
}
