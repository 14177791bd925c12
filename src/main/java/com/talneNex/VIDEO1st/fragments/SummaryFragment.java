/*
 * Builds the pre-upload summary view in onCreateView from the current event: it fills the customer
 * and registration text, sets a tick or cross on each content row, picks a preview picture and
 * attaches an UploadClickListener to the upload button. Which rows stay visible depends on the
 * "selected_target" preference, which the target listeners write, together with per-target limits
 * and flags. Showing the no-internet dialog sets noInternetDialogShowed, and onSaveInstanceState
 * stores it so that a recreated view shows the dialog again. Pressing OK in that dialog clears the
 * flags and returns to a new TargetFragment.
 */
package com.talneNex.VIDEO1st.fragments;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.AppUtils;

import app.main.AppState;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.base.BaseTargetFragment;
import com.talneNex.VIDEO1st.models.Event;
import com.talneNex.VIDEO1st.models.Media;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.CustomButton;
import com.talneNex.VIDEO1st.widgets.model_layouts.SummaryInfoRow;

import app.ui.dialog.InputDialog;
import app.ui.listeners.UploadClickListener;

import java.io.IOException;

import app.media.DeviceInfo;
import app.media.Preferences;
import app.main.MediaUtils;
import navigation.FragmentStack;

/**
 * Final check screen before upload. It shows the event from AppUtils.getCurrentEvent() with customer and vehicle
 * details, a preview image, and a tick or cross for each kind of content.
 */
public class SummaryFragment extends BaseTargetFragment
{
	public Event event;
	public ImageView photoView;
	public TextView customerText, registrationText;
	public TextView customerLabel, vehicleLabel;
	public SummaryInfoRow photosRow, videosRow, messageRow, importantInfoRow;
	public CustomButton uploadButton;
	public RelativeLayout mainWrapper, customerInfoWrapper, photoWrapper;
	/**
	 * Reset to false when OK is pressed in the no-internet dialog.
	 */
	public boolean uploadInProgress = false;
	public static final int defaultValue = 0;
	/**
	 * True from the moment the no-internet dialog is shown until its OK button is pressed; saved
	 * under "isNoInternetConnectionDialogShowed".
	 */
	public boolean noInternetDialogShowed = false;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The fragment is pushed onto the navigator on every view creation, before any view is
		// inflated.
		AppState.getNavigator().push(this);
		View v = inflater.inflate(R.layout.fragment_summary, container, false);
		// Every field read below dereferences this event, so it must be non-null by the time the
		// view is built.
		event = AppUtils.getCurrentEvent();

		mainWrapper = (RelativeLayout)v.findViewById(R.id.relativeLayoutSummaryMainWrapper);
		customerInfoWrapper = (RelativeLayout)v.findViewById(R.id.relativeLayoutSummaryCustomerInformationWrapper);
		photoWrapper = (RelativeLayout)v.findViewById(R.id.relativeLayoutSummaryPhotoWrapper);

		photoView = (ImageView) v.findViewById(R.id.imageViewSummaryPhoto);
		customerText = (TextView) v.findViewById(R.id.textViewSummaryCustomer);
		registrationText = (TextView) v.findViewById(R.id.textViewSummaryRegistration);
		customerLabel = (TextView) v.findViewById(R.id.textViewSummaryCustomerLabel);
		vehicleLabel = (TextView) v.findViewById(R.id.textViewSummaryVehicleLabel);
		photosRow = (SummaryInfoRow) v.findViewById(R.id.infoRowSummaryPhotos);
		videosRow = (SummaryInfoRow) v.findViewById(R.id.infoRowSummaryVideos);
		messageRow = (SummaryInfoRow) v.findViewById(R.id.infoRowSummaryMessage);
		importantInfoRow = (SummaryInfoRow) v.findViewById(R.id.infoRowSummaryImportantInfo);
		uploadButton = (CustomButton) v.findViewById(R.id.buttonSummaryUpload);

		// In landscape the upload button becomes the shared bottom-bar "next" button, made visible
		// here, so the text, colours and click listener set further down go to that button and not
		// to the one in this layout. TargetFragment hides it again in landscape.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			uploadButton = AppState.bottomNavigationMenu.getButtonBottomLandscapeDetailsNext();
			AppState.bottomNavigationMenu.getButtonBottomLandscapeDetailsNext().setVisibility(View.VISIBLE);
		}
		else if (DeviceInfo.isTablet())
		{
			/* fixed width and margins for the content on tablets */
			RelativeLayout secondWrapper = (RelativeLayout)v.findViewById(R.id.relativeLayoutSummarySecondWrapper);
			// Portrait tablets only, since landscape is matched first: the column is 460 dp wide
			// and centred, with 20 dp side margins and a 30 dp top margin.
			int secondWrapperViewWidth = (int)app.main.AppUtils.dpToPx(460, AppState.context);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				secondWrapperViewWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT
			);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.setMargins((int)app.main.AppUtils.dpToPx(20, AppState.context), (int)app.main.AppUtils.dpToPx(30, AppState.context), (int)app.main.AppUtils.dpToPx(20, AppState.context), 0);
			secondWrapper.setLayoutParams(layoutParams);
		}

		if (event.Registration == null || event.Registration.isEmpty())
		{
			registrationText.setVisibility(View.GONE);
		}
		else
		{
			registrationText.setText(event.Registration);
		}

		// The name is shown only when both the title and the last name are non-empty; title "Mr",
		// first name "Ann" and last name "Lee" give "Mr Ann Lee".
		if (event.CustomerTitle == null || event.CustomerTitle.isEmpty() || event.CustomerLastName == null || event.CustomerLastName.isEmpty())
		{
			customerText.setVisibility(View.GONE);
		}
		else
		{
			String fullName = "";
			fullName += event.CustomerTitle + " ";
			fullName += event.CustomerFirstName + " ";
			fullName += event.CustomerLastName;
			customerText.setText(fullName);
		}
		photosRow.setInfo(MainLabels.getPhotographs());
		photosRow.applyTextStyle();
		// Tick if at least one item is an image, cross otherwise; the loop stops at the first
		// match.
		boolean isMixedPhotoVideoContainPhotos = false;
		for (Media media : event.mediaList)
		{
			if (media.mediaType == Media.MEDIA_TYPE_IMAGE)
			{
				isMixedPhotoVideoContainPhotos = true;
				break;
			}
		}
		if (isMixedPhotoVideoContainPhotos)
		{
			photosRow.setImageResource(R.mipmap.check_sign);
		}
		else
		{
			photosRow.setImageResource(R.mipmap.delete_sign);
		}

		videosRow.setInfo(MainLabels.getVideo());
		videosRow.applyTextStyle();
		boolean isMixedPhotoVideoContainVideos = false;
		for (Media media : event.mediaList)
		{
			if (media.mediaType == Media.MEDIA_TYPE_VIDEO)
			{
				isMixedPhotoVideoContainVideos = true;
				break;
			}
		}
		if (isMixedPhotoVideoContainVideos)
		{
			videosRow.setImageResource(R.mipmap.check_sign);
		}
		else
		{
			videosRow.setImageResource(R.mipmap.delete_sign);
		}

		messageRow.setInfo(MainLabels.getCustomerMessage());
		messageRow.applyTextStyle();
		// Null and empty messages both count as absent and get a cross.
		if (event.Message == null || event.Message.isEmpty())
		{
			messageRow.setImageResource(R.mipmap.delete_sign);
		}
		else
		{
			messageRow.setImageResource(R.mipmap.check_sign);
		}

		importantInfoRow.setInfo(MainLabels.getImportantInformation());
		importantInfoRow.applyTextStyle();
		if (event.noteList == null || event.noteList.isEmpty())
		{
			importantInfoRow.setImageResource(R.mipmap.delete_sign);
		}
		else
		{
			importantInfoRow.setImageResource(R.mipmap.check_sign);
		}

		uploadButton.setText(MainLabels.getUpload());
		customerLabel.setText(MainLabels.getCustomer());
		vehicleLabel.setText(MainLabels.getVehicle());

		mainWrapper.setBackgroundColor(AppUtils.getBackgroundColor());
		photoWrapper.setBackgroundColor(AppUtils.getDarkGreyColor());
		customerInfoWrapper.setBackgroundColor(AppUtils.getDarkGreyColor());

		customerText.setTextColor(AppUtils.getGreyColor());
		registrationText.setTextColor(AppUtils.getGreyColor());
		vehicleLabel.setTextColor(AppUtils.getWhiteColor());
		customerLabel.setTextColor(AppUtils.getWhiteColor());
		// SRC_ATOP tints only the pixels the background drawable already covers, so the button
		// keeps its shape and takes on the blue.
		uploadButton.getBackground().setColorFilter(AppUtils.getBlueColor(), PorterDuff.Mode.SRC_ATOP);
		uploadButton.setTextColor(AppUtils.getWhiteColor());

		// The preview prefers a video. The first loop has no break, so for [image A, video B,
		// video C] it keeps the last video, C. Only when there is no video does the second loop
		// take the first image, giving A for [image A, image D].
		if (event.mediaList != null && event.mediaList.size() > 0)
		{
			Media previewMedia = null;

			for (Media media : event.mediaList)
			{
				if (media.mediaType == Media.MEDIA_TYPE_VIDEO)
				{
					previewMedia = media;
				}
			}

			if (previewMedia == null)
			{
				for (Media media : event.mediaList)
				{
					if (media.mediaType == Media.MEDIA_TYPE_IMAGE)
					{
						previewMedia = media;
						break;
					}
				}
			}

			if (previewMedia != null)
			{
				Bitmap bitmap = null;
				// A type-2 item with a URI gets a generated thumbnail from its file path. Anything
				// else with a URI is decoded as an image through the content resolver. A failed
				// read, or no URI, leaves photoView unchanged.
				if (previewMedia.mediaType == Media.MEDIA_TYPE_VIDEO && previewMedia.mediaUri != null)
				{
					bitmap = MediaUtils.createThumbnail(Uri.parse(previewMedia.mediaUri).getPath());
				}
				else if (previewMedia.mediaUri != null)
				{
					try
					{
						bitmap = android.provider.MediaStore.Images.Media.getBitmap(AppState.context.getContentResolver(), Uri.parse(previewMedia.mediaUri));
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				if(bitmap != null)
				{
					photoView.setImageBitmap(bitmap);
				}
			}
		}

		uploadButton.setOnClickListener(new UploadClickListener(this));

		// The photo row stays visible only if the chosen target has a positive photo limit:
		// "Customer" reads max_photo_count, "Publish" reads website_max_photo_count and "Stock"
		// reads stock_max_photo_count. For example, Publish with website_max_photo_count 0 hides
		// the row, and any other target value hides it too. These checks change visibility only;
		// the tick or cross set earlier remains.
		if (Preferences.getString("selected_target").equals("Customer") && Preferences.getInt("max_photo_count") > 0)
		{
			photosRow.setVisibility(View.VISIBLE);
		}
		else if (Preferences.getString("selected_target").equals("Publish") && Preferences.getInt("website_max_photo_count") > 0)
		{
			photosRow.setVisibility(View.VISIBLE);
		}
		else if (Preferences.getString("selected_target").equals("Stock") && Preferences.getInt("stock_max_photo_count") > 0)
		{
			photosRow.setVisibility(View.VISIBLE);
		}
		else
		{
			photosRow.setVisibility(View.GONE);
		}

		// The same per-target rule applies to videos, using the matching *_max_video_count keys.
		if (Preferences.getString("selected_target").equals("Customer") && Preferences.getInt("max_video_count") > 0)
		{
			videosRow.setVisibility(View.VISIBLE);
		}
		else if (Preferences.getString("selected_target").equals("Publish") && Preferences.getInt("website_max_video_count") > 0)
		{
			videosRow.setVisibility(View.VISIBLE);
		}
		else if (Preferences.getString("selected_target").equals("Stock") && Preferences.getInt("stock_max_video_count") > 0)
		{
			videosRow.setVisibility(View.VISIBLE);
		}
		else
		{
			videosRow.setVisibility(View.GONE);
		}

		// The message and important-info rows appear only for the Customer target, and then only
		// when their availability flag is true.
		if (Preferences.getString("selected_target").equals("Customer") && Preferences.getBoolean("message_available"))
		{
			messageRow.setVisibility(View.VISIBLE);
		}
		else
		{
			messageRow.setVisibility(View.GONE);
		}

		if (Preferences.getString("selected_target").equals("Customer") && Preferences.getBoolean("note_available"))
		{
			importantInfoRow.setVisibility(View.VISIBLE);
		}
		else
		{
			importantInfoRow.setVisibility(View.GONE);
		}


		// Shows the no-internet dialog again after recreation if the flag saved by
		// onSaveInstanceState was true.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isNoInternetConnectionDialogShowed"))
		{
			showNoInternetDialog();
		}
		return v;
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		// Set on every resume, so the summary title and bottom menu come back when the user
		// returns to this fragment.
		AppState.topAppBar.setTitle(MainLabels.getSummary());
		AppState.bottomNavigationMenu.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onPause()
	{
		super.onPause();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean("isNoInternetConnectionDialogShowed", noInternetDialogShowed);
	}

	/**
	 * The dialog is not cancellable, so the user leaves it through OK. The flag is set after
	 * show(), so a state saved while the dialog is up records it.
	 */
	public final void showNoInternetDialog()
	{
		InputDialog dialog = new InputDialog(AppState.context);
		dialog.setMessage(MainLabels.getNoInternetConnection() + " " + MainLabels.getLibrarySavedToDrafts());
		dialog.setCancelable(false);
		dialog.setPositiveText(MainLabels.getOk());

		View.OnClickListener listener = new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Clearing noInternetDialogShowed here stops a later save from reopening the
				// dialog; the user is then sent to the target screen with bottom tab 0 selected.
				dialog.dismiss();
				uploadInProgress = false;
				noInternetDialogShowed = false;
				AppState.bottomNavigationMenu.selectedTabIndex = 0;
				AppState.bottomNavigationMenu.selectTab(AppState.bottomNavigationMenu.getSelectedTabIndex());
				FragmentStack.showFragment(new TargetFragment());
			}
		};

		dialog.positiveButton.setOnClickListener(listener);
		dialog.show();
		noInternetDialogShowed = true;
	}
}
