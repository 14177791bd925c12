/*
 * Click handler for the app bar's settings entry: it logs the click, marks on the bar that
 * settings were opened from it, then shows a new SettingsFragment through FragmentStack.
 */
package navigation;

import android.view.View;

import app.main.SupportInfo;

import com.talneNex.VIDEO1st.fragments.SettingsFragment;
import com.talneNex.VIDEO1st.navigation.TopAppBar;

public final class AppBarSettingsClickListener implements View.OnClickListener {
    public final TopAppBar appBar;
    public AppBarSettingsClickListener(TopAppBar appBar) {
        super();
        this.appBar = appBar;
    }
    @Override
    public final void onClick(View view) {
        SupportInfo.getInstance().logEvent("relativeLayoutAppBarSettingsWrapper clicked.");
        // The flag is set before the fragment is shown.
        appBar.settingsOpenedFromAppBar = true;
        FragmentStack.showFragment(new SettingsFragment());
    }
}
