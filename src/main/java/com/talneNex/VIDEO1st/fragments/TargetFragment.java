/*
 * Start screen where the user picks where media goes: to the customer, to website publishing or to
 * stock. The customer and publish boxes use the shared listeners. The stock box has an inline
 * handler because it may show a not-available dialog instead of moving on. onCreateView sets box
 * visibility, the user's initials, the bottom-menu state and the tablet layout from preferences,
 * while onCreate trims the stored event log. The app bar's settings and logo are shown on view
 * creation and resume, and hidden on pause and destroy.
 */
package com.talneNex.VIDEO1st.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.AppUtils;

import app.main.AppState;
import app.main.SupportInfo;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.base.BaseTargetFragment;
import com.talneNex.VIDEO1st.models.EventLog;
import com.talneNex.VIDEO1st.models.UserBase;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;
import com.talneNex.VIDEO1st.widgets.model_layouts.BoxWithCounter;

import java.util.ArrayList;
import java.util.Objects;

import app.media.DeviceInfo;
import app.media.Preferences;
import app.ui.dialog.InputDialog;
import navigation.FragmentStack;

public class TargetFragment extends BaseTargetFragment
{
	public CustomTextView descriptionLabel;
	public InputDialog stockDialog;
	/**
	 * Set true when the stock dialog is shown and false only by its OK button; it stops repeated
	 * taps from opening more dialogs and is saved across recreation.
	 */
	public boolean stockDialogShown = false;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Throws NullPointerException straight away if the SupportInfo instance is missing, before
		// its gson is used below.
		Objects.requireNonNull(SupportInfo.getInstance());
		// drop the oldest day once the log holds more than seven
		EventLog eventLog;
		String eventLogJson = Preferences.getString("event_log");
		if (eventLogJson != null)
		{
			eventLog = SupportInfo.gson.fromJson(eventLogJson, EventLog.class);
			// Only one day is removed per creation, so a log of 10 days becomes 9. Preferences are
			// rewritten only when a day was removed, and a missing log is left untouched.
			if (eventLog.eventLogDays.size() > 7)
			{
				eventLog.eventLogDays.remove(0);
				Preferences.putString("event_log", SupportInfo.gson.toJson(eventLog));
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Also called from onResume, so the logo, settings button and bottom menu are correct both
		// on first display and on return.
		configureAppBar();
		AppState.getNavigator().push(this);
		View v = inflater.inflate(R.layout.fragment_target, container, false);

		RelativeLayout backgroundLayout = (RelativeLayout)v.findViewById(R.id.relativeLayoutFragmentTargetMainWrapper);
		backgroundLayout.setBackgroundColor(AppUtils.getBackgroundColor());

		descriptionLabel = (CustomTextView)v.findViewById(R.id.textViewTargetDescriptionLabel);

		BoxWithCounter customerTarget = (BoxWithCounter)v.findViewById(R.id.boxWithCounterTargetSendToCustomer);
		customerTarget.setLabel(MainLabels.getCustomer());
		customerTarget.setImageResource(R.mipmap.send_to_customer);
		customerTarget.setOnBoxClickListener(new CustomerSelectListener());

		BoxWithCounter publishTarget = (BoxWithCounter)v.findViewById(R.id.boxWithCounterTargetPublishMedia);
		publishTarget.setLabel(MainLabels.getPublishToWebsite());
		publishTarget.setImageResource(R.mipmap.publish);
		publishTarget.setOnBoxClickListener(new PublishSelectListener());

		BoxWithCounter stockMasterTarget = (BoxWithCounter)v.findViewById(R.id.boxWithCounterTargetSendToStockMaster);
		stockMasterTarget.setLabel(MainLabels.getStockMaster());
		stockMasterTarget.setImageResource(R.mipmap.stock_master);
		stockMasterTarget.setOnBoxClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Availability is read at click time, not when the view was built.
				if (Preferences.getBoolean("stock_video_available"))
				{
					Preferences.putString("selected_target", "Stock");
					FragmentStack.showFragment(new MediaFragment());
					SupportInfo.getInstance().logEvent("Selected \"Stock\" target.");
				}
				else
				{
					if (!stockDialogShown)
					{
						showStockNotAvailableDialog();
						SupportInfo.getInstance().logEvent("Selected \"Stock\" target but not available.");
					}
				}
			}
		});

		// The customer box uses customer_video_available and the publish box uses
		// website_publishing_available. Unavailable boxes are made INVISIBLE rather than GONE, so
		// they keep their layout space and the other boxes do not shift.
		boolean customerVideoAvailable = Preferences.getBoolean("customer_video_available");
		boolean websiteVideoAvailable = Preferences.getBoolean("website_publishing_available");
		boolean stockMasterAvailable = Preferences.getBoolean("stock_video_available");

		if (!customerVideoAvailable)
		{
			customerTarget.setVisibility(View.INVISIBLE);
		}

		if (!websiteVideoAvailable)
		{
			publishTarget.setVisibility(View.INVISIBLE);
		}
		if (!stockMasterAvailable)
		{
			stockMasterTarget.setVisibility(View.INVISIBLE);
		}

		// Reopens the stock dialog if it was up when state was saved; onPause dismisses it but
		// leaves the flag set, which is what makes this restore possible.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isDialogStockNotAvailableShowed"))
		{
			showStockNotAvailableDialog();
		}

		// Looks up the offline user whose FullName exactly equals the stored name; if none
		// matches, userBase stays null and nothing is written back.
		UserBase userBase = null;
		ArrayList<UserBase> userList = AppUtils.getOfflineUsers();
		for (UserBase user : userList)
		{
			if (user.FullName.equals(Preferences.getString("user_full_name")))
			{
				userBase = user;
				break;
			}
		}

		// Initials are the first character plus the character after the last space: "Ann Lee
		// Brown" gives "AB". With no space, lastIndexOf returns -1, so "Ann" gives "AA". The name
		// is trimmed first, so "Ann Lee " gives "AL"; an empty or missing name gives no initials.
		String fullNameTemp = Objects.toString(Preferences.getString("user_full_name"), "").trim();
		String firstNameInitial = fullNameTemp.substring(0, Math.min(1, fullNameTemp.length()));
		int spaceIndex = fullNameTemp.lastIndexOf(' ');
		String lastNameInitial = fullNameTemp.substring(spaceIndex + 1, Math.min(spaceIndex + 2, fullNameTemp.length()));
		String initials = firstNameInitial + lastNameInitial;
		AppState.topAppBar.setInitials(initials);
		if (userBase != null)
		{
			Preferences.putString("user_full_name", userBase.FullName);
		}
		// Tab access is by position, so the menu must hold at least three tabs or get(2) throws.
		AppState.bottomNavigationMenu.tabs.get(1).setEnabled(true);
		AppState.bottomNavigationMenu.tabs.get(2).setEnabled(true);
		AppState.bottomNavigationMenu.updateDraftsCounter();
		AppState.bottomNavigationMenu.setEnabledTargetIndex(false);

		// set fixed layout width on tablet
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			// Landscape hides the shared bottom "next" button, which the summary screen shows and
			// uses as its upload button.
			AppState.bottomNavigationMenu.getButtonBottomLandscapeDetailsNext().setVisibility(View.GONE);
		}
		else if (DeviceInfo.isTablet())
		{
			// Portrait tablets only: the existing params are changed in place to a 460 dp width
			// and a 50 dp top margin, so the wrapper's parent must be a RelativeLayout for the
			// cast to succeed.
			int secondWrapperViewWidth = (int)app.main.AppUtils.dpToPx(460, AppState.context);
			LinearLayout secondWrapper = (LinearLayout)v.findViewById(R.id.relativeLayoutFragmentTargetSecondWrapper);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)secondWrapper.getLayoutParams();
			params.width = secondWrapperViewWidth;
			params.setMargins(0, (int)app.main.AppUtils.dpToPx(50, AppState.context), 0, 0);
			secondWrapper.setLayoutParams(params);
		}

		descriptionLabel.setText(MainLabels.getTargetFragmentMessage());
		descriptionLabel.setTextColor(AppUtils.getGreyColor());

		return v;
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		// Undoes what configureAppBar shows; onPause does the same, and onResume shows them again.
		AppState.topAppBar.setSettingsVisible(false);
		AppState.topAppBar.setHomeTitleLogoVisible(false);
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		// Dismisses the open dialog but leaves stockDialogShown true, so onSaveInstanceState still
		// records that it was showing.
		if (stockDialog != null && stockDialogShown) stockDialog.dismiss();
		AppState.topAppBar.setSettingsVisible(false);
		AppState.topAppBar.setHomeTitleLogoVisible(false);
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		configureAppBar();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean("isDialogStockNotAvailableShowed", stockDialogShown);
	}

	public final void configureAppBar()
	{
		AppState.topAppBar.setHomeTitleLogoVisible(true);
		AppState.topAppBar.getRelativeLayoutAppBarBackButton().setVisibility(View.GONE);
		AppState.topAppBar.setSettingsVisible(true);
		AppState.bottomNavigationMenu.setVisibility(View.VISIBLE);
	}

	public final void showStockNotAvailableDialog()
	{
		// Each call builds a new dialog and replaces the stockDialog reference; pressing OK
		// dismisses it and clears stockDialogShown.
		stockDialog = new InputDialog(AppState.context);
		stockDialog.setCancelable(true);
		stockDialog.setMessage(MainLabels.getStockMasterDoNotHaveAccess());
		stockDialog.setPositiveText(MainLabels.getOk());

		View.OnClickListener positiveButtonListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				stockDialog.dismiss();
				stockDialogShown = false;
			}
		};

		stockDialog.positiveButton.setOnClickListener(positiveButtonListener);
		stockDialog.show();
		stockDialogShown = true;
	}
}
