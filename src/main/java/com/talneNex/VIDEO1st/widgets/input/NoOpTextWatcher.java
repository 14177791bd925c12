/*
 * Implements TextWatcher with empty bodies, so adding it to a field, as attachListeners does, has
 * no effect on text changes.
 */
package com.talneNex.VIDEO1st.widgets.input;

import android.text.Editable;
import android.text.TextWatcher;

public final class NoOpTextWatcher implements TextWatcher {
    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
