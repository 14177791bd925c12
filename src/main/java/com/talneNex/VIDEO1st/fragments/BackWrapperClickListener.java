/*
 * Handles a back tap on the OCR camera screen: logs it, clears the OCR-capture routing flag and
 * shows the top fragment on the stack.
 */
package com.talneNex.VIDEO1st.fragments;

import android.view.View;

import app.main.SupportInfo;

import app.media.Preferences;

import navigation.FragmentStack;

public final class BackWrapperClickListener implements View.OnClickListener{

    @Override
    public void onClick(View view) {
        SupportInfo.getInstance().logEvent("relativeLayoutOCRCameraBackWrapper clicked.");
        Preferences.putBoolean("should_go_to_ocr_capture_media", false);

        FragmentStack.showTopFragment();
    }
}
