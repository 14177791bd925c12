/*
 * Enables the owning dialog's positive button while the watched text is non-empty and disables it
 * when the text is cleared; the before and after callbacks do nothing.
 */
package app.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public final class ButtonEnablingTextWatcher implements TextWatcher {
    public final boolean enabled;
    public final InputDialog owner;

    public ButtonEnablingTextWatcher(InputDialog owner) {
        super();
        this.owner = owner;
        this.enabled = true;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    /**
     * enabled is final and the constructor sets it to true, so both branches always act on the
     * button.
     */
    @Override
    public final void onTextChanged(java.lang.CharSequence text, int start, int before, int count) {
        if(text.length() > 0) {
            if(this.enabled) {
                this.owner.positiveButton.setEnabled(true);
                return;
            }
        }
        else {
            if(this.enabled) {
                this.owner.positiveButton.setEnabled(false);
            }
        }
    }
}
