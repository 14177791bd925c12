/*
 * Goes back from the media preview by popping the navigator and showing the fragment now on top of
 * the stack.
 */
package app.ui.listeners;

import android.view.View;

import app.main.AppState;
import app.main.SupportInfo;
import navigation.FragmentStack;

public final class PreviewBackClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        SupportInfo.getInstance().logEvent("buttonPreviewMediaBackWrapper clicked.");
        AppState.getNavigator().pop();
        FragmentStack.showTopFragment();
    }
}
