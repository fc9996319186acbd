/*
 * Shows or hides the four QHD 60 fps bitrate widgets when the custom QHD60 checkbox changes.
 * Unchecking always hides them. Checking shows them only on an Exynos SoC running below Android 9
 * (SDK 28). In every other case, checking leaves their visibility as it was.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;

final class CustomQhd60CheckListener implements CompoundButton.OnCheckedChangeListener {
    final CameraModActivity activity;

    CustomQhd60CheckListener(CameraModActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking always hides the four QHD60 widgets.
        if (!isChecked) {
            activity.labelQhd60.setVisibility(View.GONE);
            activity.inputQhd60.setVisibility(View.GONE);
            activity.mbpsQhd60Label.setVisibility(View.GONE);
            activity.h265CheckQhd60.setVisibility(View.GONE);
        } else if (activity.modApp.socName.equalsIgnoreCase("EXYNOS") && Build.VERSION.SDK_INT < 28) {
            activity.labelQhd60.setVisibility(View.VISIBLE);
            activity.inputQhd60.setVisibility(View.VISIBLE);
            activity.mbpsQhd60Label.setVisibility(View.VISIBLE);
            activity.h265CheckQhd60.setVisibility(View.VISIBLE);
        }
    }
}
