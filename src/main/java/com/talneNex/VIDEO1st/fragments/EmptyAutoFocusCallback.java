/*
 * Auto-focus callback that ignores the result; onVideoButtonPressed uses it for one focus.
 */
package com.talneNex.VIDEO1st.fragments;

import android.hardware.Camera;

public final class EmptyAutoFocusCallback implements Camera.AutoFocusCallback {
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }
}
