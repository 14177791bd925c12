package app.ui.listeners;

import android.view.View;

import app.media.KeyboardUtils;

public final class KeyboardFocusChangeListener implements View.OnFocusChangeListener
{
    @Override
    public final void onFocusChange(View view, boolean focused)
    {
        // Shows the keyboard on every focus change, whether focus is gained or lost.
        KeyboardUtils.showKeyboard(view);
    }
}
