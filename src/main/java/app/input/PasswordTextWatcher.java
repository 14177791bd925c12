/*
 * Restores the password field wrapper's normal rounded background on each text change; the before
 * and after callbacks stay empty.
 */
package app.input;

import android.text.Editable;
import android.text.TextWatcher;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.widgets.input.CustomEditTextLoginPasswordLayout;

/**
 * A failed validation paints the password field's wrapper red; the first change to the text puts the
 * normal background back, since nothing else does.
 */
public final class PasswordTextWatcher implements TextWatcher {
    public final CustomEditTextLoginPasswordLayout field;

    public PasswordTextWatcher(CustomEditTextLoginPasswordLayout field) {
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // A typed change and one set by code both land here, so the red state lasts only until the
        // text next changes; when it is already normal, nothing visible changes.
        field.getMainWrapper().setBackgroundResource(R.drawable.main_rounded_drawable);
    }

    @Override
    public void afterTextChanged(Editable text) {
    }
}
