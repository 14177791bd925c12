package app.ui.listeners;

import android.view.View;

import app.media.KeyboardUtils;

public final class KeyboardFocusChangeListener implements View.OnFocusChangeListener
{
    @Override
    public final void onFocusChange(View view, boolean focused)
    {
        // Shows the keyboard when focus is gained and hides it when focus is lost.
        if (focused)
        {
            KeyboardUtils.showKeyboard(view);
        }
        else
        {
            KeyboardUtils.hideKeyboard(view);
        }
    }
}
