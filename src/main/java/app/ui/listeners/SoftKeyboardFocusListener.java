package app.ui.listeners;

import android.view.View;

import app.media.KeyboardUtils;

/**
 * Listener for displaying a soft keyboard for an edit text control on focus.
 */
public final class SoftKeyboardFocusListener implements View.OnFocusChangeListener {

    /**
     * Default constructor.
     */
    public SoftKeyboardFocusListener() { }

    /**
     * Method callback that shows the soft keyboard when the view gains focus.
     *
     * @param view The {@link View} component that has just gained or lost the input focus.
     * @param isFocused Flag indicating whether the view has focus or not.
     */
    @Override
    public void onFocusChange(View view, boolean isFocused) {
        if (isFocused) {
            KeyboardUtils.showKeyboard(view);
        }
    }
}
