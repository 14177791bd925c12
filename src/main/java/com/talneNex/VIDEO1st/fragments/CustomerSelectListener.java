/*
 * Click handler for the customer choice: stores "Customer" as the selected target, which the
 * summary screen later reads, then opens the media screen and logs it.
 */
package com.talneNex.VIDEO1st.fragments;

import android.view.View;

import app.main.SupportInfo;
import app.media.Preferences;
import navigation.FragmentStack;

public final class CustomerSelectListener implements View.OnClickListener
{
	@Override
	public final void onClick(View view)
	{
		Preferences.putString("selected_target", "Customer");
		FragmentStack.showFragment(new MediaFragment());
		SupportInfo.getInstance().logEvent("Selected \"Customer\" target.");
	}
}
