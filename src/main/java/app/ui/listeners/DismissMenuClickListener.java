/*
 * Hides the add-specifications menu and leaves specification mode. It also sets
 * specificationsMenuDismissed, so the next click on the specifications button only shows the menu
 * again instead of turning specification mode off.
 */
package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.ViewSingleMediaFragment;

import app.main.SupportInfo;

public final class DismissMenuClickListener implements View.OnClickListener {

    public final ViewSingleMediaFragment fragment;

    public DismissMenuClickListener(ViewSingleMediaFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        SupportInfo.getInstance().logEvent("relativeLayoutMediaDismissMenuAr clicked.");
        this.fragment.addSpecificationsMenu.setVisibility(View.GONE);
        this.fragment.specificationsMenuDismissed = true;
        this.fragment.exitSpecificationMode();
    }
}
