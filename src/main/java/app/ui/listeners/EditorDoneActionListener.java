/*
 * Hides the soft keyboard and consumes the event when the editor's Done action fires; any other
 * action returns false, so default handling still runs.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.media.KeyboardUtils;

public final class EditorDoneActionListener implements TextView.OnEditorActionListener {

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(v);
            return true;
        }
        return false;
    }
}
