/*
 * Puts the e-mail field wrapper back to the normal rounded background whenever the text changes;
 * the before and after callbacks do nothing.
 */
package app.input;

import android.text.Editable;
import android.text.TextWatcher;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.widgets.input.CustomAutoCompleteTextViewLayout;

/**
 * A failed validation paints the e-mail field's wrapper red; the first change to the text puts the
 * normal background back, since nothing else does.
 */
public final class EmailTextWatcher implements TextWatcher {
    public final CustomAutoCompleteTextViewLayout field;

    public EmailTextWatcher(CustomAutoCompleteTextViewLayout field) {
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // This runs on every change, including text set by code, so a red marking made just before
        // a setText call is cleared again.
        field.getMainWrapper().setBackgroundResource(R.drawable.main_rounded_drawable);
    }

    @Override
    public void afterTextChanged(Editable text) {
    }
}
