package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.ImportantInformationFragment;

import app.main.SupportInfo;
import navigation.FragmentStack;

/**
 * Click listener for the next button of the important information screen.
 */
public final class ImportantInformationNextClickListener implements View.OnClickListener {

    /**
     * Constructs a new {@code ImportantInformationNextClickListener}.
     */
    public ImportantInformationNextClickListener() { }

    /**
     * Event triggered by the next button click on the important information fragment screen. Navigates
     * to the next fragment in the stack.
     *
     * @param v The {@link View} component that was pressed.
     */
    @Override
    public void onClick(View v) {
        SupportInfo.getInstance().logEvent("buttonImportantInformationNext clicked");
        // There is no sent flag here, so each click calls showFragment again.
        FragmentStack.showFragment(FragmentStack.getNextFragment(ImportantInformationFragment.class));
    }
}
