/*
 * Shows and hides the soft keyboard through the input method service, using AppState.context. It
 * also chains two custom text fields, so the IME "Next" action moves focus to the second field and
 * opens the keyboard for it.
 */
package app.media;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.talneNex.VIDEO1st.widgets.input.CustomEditTextMainLayout;

import app.main.AppState;

public final class KeyboardUtils {
    public static void hideKeyboard(View view) {
        // The service comes from AppState.context, not the view's own context. If the service is
        // missing, the call does nothing.
        InputMethodManager imm = (InputMethodManager) AppState.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding works through the view's window token, so the view must be attached to a
            // window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) AppState.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void setupImeNavigation(final CustomEditTextMainLayout currentEditText, final CustomEditTextMainLayout nextEditText) {
        // NO_EXTRACT_UI keeps the full-screen extract editor away, so the field itself stays in
        // view while typing.
        currentEditText.getEditTextEditTextInput().setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        currentEditText.getEditTextEditTextInput().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Returning true consumes "Next", so the default focus search doesn't also move
                // focus elsewhere.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    nextEditText.getEditTextEditTextInput().requestFocus();
                    showKeyboard(nextEditText.getEditTextEditTextInput());
                    return true;
                }
                return false; // let the system handle other actions
            }
        });
    }
}
