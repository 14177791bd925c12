/*
 * Handles the add button on the important information screen: it logs the click, shows a new
 * add-information fragment, and then empties the current screen's main wrapper.
 */
package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.AddImportantInformationFragment;
import com.talneNex.VIDEO1st.fragments.ImportantInformationFragment;

import app.main.SupportInfo;
import navigation.FragmentStack;

/**
 * Listens for click on the add button on the important information layout.
 */
public final class ImportantInfoAddListener implements View.OnClickListener {

    public final ImportantInformationFragment importantInformationFragment;

    public ImportantInfoAddListener(final ImportantInformationFragment importantInformationFragment){
        this.importantInformationFragment = importantInformationFragment;
    }

    @Override
    public void onClick(View v) {
        SupportInfo.getInstance().logEvent("buttonImportantInformationAddNew clicked");
        FragmentStack.showFragment(new AddImportantInformationFragment());
        // The wrapper is cleared after navigation, so the old screen's views are gone from it.
        importantInformationFragment.mainWrapper.removeAllViews();
    }
}
