/*
 * Hides the soft keyboard for the clicked view's window through the activity's input method
 * service, then clears that view's focus. The flags argument 0 asks for no special hide behaviour.
 */
package com.norretia.camera_mod_samsung_s8_bitrate_settings;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardClickListener implements View.OnClickListener {
    final CameraModActivity activity;

    HideKeyboardClickListener(CameraModActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
    }
}
