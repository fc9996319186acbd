/*
 * Click handler that plays the button transition, replaces currentSettings with a new
 * BitrateSettings built from byte 0, saves it to preferences and calls loadSettings on the
 * activity.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.graphics.drawable.TransitionDrawable;
import android.view.View;

final class DefaultsClickListener implements View.OnClickListener {

    final CameraModActivity activity;

    DefaultsClickListener(CameraModActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        view.setBackground(android.support.v4.content.ContextCompat.getDrawable(activity.context, R.drawable.button_click_transition));
        TransitionDrawable tdRestore = (TransitionDrawable) view.getBackground();
        // The drawable is fetched anew on each click, so the 200 ms transition starts from its
        // first layer every time.
        tdRestore.startTransition(200);
        activity.currentSettings = new BitrateSettings((byte) 0);
        PrefsHelper.saveBitrateSettings(activity.context, activity.currentSettings);
        activity.loadSettings();
    }
}
