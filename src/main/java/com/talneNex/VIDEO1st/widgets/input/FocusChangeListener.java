/*
 * Hides the keyboard through KeyboardUtils on every focus change, whether the view gains or loses
 * focus.
 */
package com.talneNex.VIDEO1st.widgets.input;

import android.view.View;

import app.media.KeyboardUtils;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        KeyboardUtils.hideKeyboard(view);
    }
}
