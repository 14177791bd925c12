/*
 * Shows the media screen for the current event: tiles to shoot video, take a photo, open AR
 * options or open the gallery, plus a Next button, each enabled or dimmed by per-target limits,
 * the media already captured and camera support. Tile clicks go to listener classes built with
 * this fragment, while the storage check, the voice-record prompt and openCaptureFragment lead
 * into a capture screen that is set up through static fields of CaptureMediaBaseFragment before
 * the transaction commits. Dialog visibility and tile choices live in fields, are saved in
 * onSaveInstanceState and replayed in onCreateView, so a recreated view reopens the same dialog
 * or, in landscape, resumes the chosen capture. AppState, Preferences and the current event supply
 * the context, app bar, navigation menu and limits.
 */
package com.talneNex.VIDEO1st.fragments;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.AppUtils;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.main.AppState;
import app.main.SupportInfo;

import app.media.DeviceInfo;
import app.media.Preferences;

import app.ui.dialog.InputDialog;

import app.ui.listeners.MediaAugmentedOptionsClickListener;
import app.ui.listeners.GalleryClickListener;
import app.ui.listeners.MediaNextClickListener;
import app.ui.listeners.MediaSilentClickListener;
import app.ui.listeners.MediaSoundClickListener;
import app.ui.listeners.MediaShootVideoListener;
import app.ui.listeners.MediaTakePhotoListener;

import navigation.FragmentStack;
import orientation.RotationPrompt;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.base.BaseTargetFragment;
import com.talneNex.VIDEO1st.fragments.base.CaptureMediaBaseFragment;
import com.talneNex.VIDEO1st.models.Media;
import com.talneNex.VIDEO1st.models.collections.MediaList;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.CustomButton;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;
import com.talneNex.VIDEO1st.widgets.model_layouts.BoxWithCounter;

import java.io.File;

/**
 * Fields are public, and each tile listener is constructed with this fragment, so the flags and
 * methods here are reachable from those listener classes.
 */
public class MediaFragment extends BaseTargetFragment {
    
    public BoxWithCounter takePhotoBox, shootVideoBox, viewGalleryBox, augmentedOptionsBox;
    public CustomButton nextButton;
    public CustomTextView descriptionView, lastModifiedView, lastEditedView;
    public RelativeLayout mainWrapper;
    /**
     * Records which tile was chosen. Every onCreateView resets these to false, and only a saved
     * instance state can set them back to true. In landscape, a true flag starts that capture at
     * once.
     */
    public boolean videoPanelClicked = false, photoPanelClicked = false,
            galleryPanelClicked = false, augmentedVideoClicked = false;
    /**
     * Read from the "selected_target" preference. Null becomes an empty string so the equals
     * checks in onCreateView cannot throw. Only "Customer", "Publish" and "Stock" select a set of
     * limits; any other value leaves the tiles as earlier steps set them.
     */
    public String selectedTarget;

    /**
     * The dialog flags are set to true when their dialog is shown and set back to false only by
     * that dialog's buttons. onPause dismisses the dialogs without clearing the flags, so state
     * saved after a pause still records them and the recreated view reopens the same dialog.
     */
    public boolean is_low_on_storage_dialog_showed = false, is_specifications_dialog_showed = false, nextClicked = false;
    /**
     * Created in onCreateView. onResume enables its orientationListener and onPause disables it,
     * so both rely on onCreateView having run first.
     */
    public RotationPrompt sensorHelper;
    /**
     * Each show method builds a new dialog and overwrites its field, so onPause dismisses only the
     * most recently built one.
     */
    public InputDialog voice_record_dialog, low_storage_dialog, specifications_dialog;

    /**
     * Asks whether to record with sound. The dialog is made non-cancelable, so the user answers
     * through the yes and no buttons, which hand control to the sound and silent listeners with
     * this fragment.
     */
    public final void showVoiceRecordDialog() {
        SupportInfo.getInstance().logEvent("showDialogForVoiceRecord method");
        voice_record_dialog = new InputDialog(AppState.context);
        voice_record_dialog.setMessage(MainLabels.getVoiceRecord());
        voice_record_dialog.setCancelable(false);
        voice_record_dialog.setPositiveText(MainLabels.getYes());
        voice_record_dialog.positiveButton.setOnClickListener(new MediaSoundClickListener(this));
        voice_record_dialog.setNegativeText(MainLabels.getNo());
        voice_record_dialog.negativeButton.setOnClickListener(new MediaSilentClickListener(this));
        voice_record_dialog.show();
    }

    /**
     * Replaces the main content with a capture screen. mediaTypeCode, sound and augmented choose
     * the screen and its mode.
     */
    public final void openCaptureFragment(int mediaTypeCode, boolean sound, boolean augmented) {
        AppState.placeholderBitmap = null;
        // The AR choice is stored before the version check, so it is saved even when no screen is
        // opened.
        Preferences.putBoolean("is_ar_last_selected_camera", augmented);
        FragmentManager mFragmentManager = AppState.context.getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // Fragment open transition
        mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // On API levels below N an augmented request adds no replace step, so the commit below
        // runs an empty transaction and this screen stays in place.
        if (augmented == true) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                CaptureMediaARFragment pane = new CaptureMediaARFragment();
                // The capture screen is given no arguments; it reads these static fields, so they
                // must be set before commit. editingMedia is null and previousIndex is -1 for
                // every fresh capture from this screen.
                CaptureMediaBaseFragment.captureMediaType = mediaTypeCode;
                CaptureMediaBaseFragment.captureWithSound = sound;
                CaptureMediaBaseFragment.editingMedia = null;
                CaptureMediaBaseFragment.previousIndex = -1;
                mFragmentTransaction.replace(R.id.relativeLayoutMainContent, pane);
            }
        } else {
            CaptureMediaFragment pane = new CaptureMediaFragment();
            CaptureMediaBaseFragment.captureMediaType = mediaTypeCode;
            CaptureMediaBaseFragment.captureWithSound = sound;
            CaptureMediaBaseFragment.editingMedia = null;
            CaptureMediaBaseFragment.previousIndex = -1;
            mFragmentTransaction.replace(R.id.relativeLayoutMainContent, pane);
        }
        mFragmentTransaction.commit();
    }

    /**
     * Compares free external space with the volume size and either warns or opens plain video
     * capture with sound.
     */
    public final void checkStorageAndCapture() {
        // When external storage is not mounted, total stays 0. The threshold is then 0, and the
        // low-space branch is taken only if the reported free bytes are negative.
        long total = 0;
        if (DeviceInfo.isExternalStorageMounted() == true) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long totalBlocks = stat.getBlockCountLong();
            // Example: 4096-byte blocks times 15,625,000 blocks gives 64,000,000,000 bytes.
            total = blockSize * totalBlocks;
        }
        long available = DeviceInfo.getAvailableExternalBytes();
        float capacity = total;
        float freemem = available;
        // Storage counts as low when free space is under 3% of the total
        float lowStorageThreshold = capacity * 0.03f;

        boolean is_less_space = false;
        // With that total, the threshold is 1,920,000,000 bytes, so 1,500,000,000 free bytes is
        // low and shows the dialog, while 2,000,000,000 free bytes goes straight to capture.
        if (lowStorageThreshold > freemem) {
            is_less_space = true;
            SupportInfo.getInstance().logEvent("Available memory size: " + available);
        }
        if (is_less_space == true) {
            showDialogLowOnStorage();
        } else {
            // The type and sound choice are stored in preferences and also passed to
            // openCaptureFragment.
            Preferences.putInt("media_type_code", Media.MEDIA_TYPE_VIDEO);
            Preferences.putBoolean("with_sound", true);
            openCaptureFragment(Media.MEDIA_TYPE_VIDEO, true, false);
        }
    }

    /**
     * Restores the app bar and bottom menu for this screen. It runs on create and again on every
     * resume.
     */
    public final void updateAppBar() {
        AppState.topAppBar.setVisibility(View.VISIBLE);
        // An unmatched or missing target keeps whatever title the bar already had: a missing one
        // is switched on as "null", which matches no case.
        switch (String.valueOf(Preferences.getString("selected_target"))) {
            case "Customer":
                AppState.topAppBar.setTitle(MainLabels.getCustomer());
                break;
            case "Stock":
                AppState.topAppBar.setTitle(MainLabels.getStockMaster());
                break;
            case "Publish":
                AppState.topAppBar.setTitle(MainLabels.getPublishToWebsite());
                break;
        }
        AppState.bottomNavigationMenu.setEnabledTargetIndex(true);
        // Tab 1 is selected and the back button is hidden. onPause makes the back button visible
        // again.
        AppState.bottomNavigationMenu.selectTab(1);
        AppState.bottomNavigationMenu.setVisibility(View.VISIBLE);
        AppState.topAppBar.getRelativeLayoutAppBarBackButton().setVisibility(View.GONE);
        AppState.topAppBar.setHomeTitleLogoVisible(false);
    }

    /**
     * Offers to add specifications before moving on. When a scene background is available, the
     * message variant also mentions removing the background.
     */
    public final void showDialogSpecifications() {
        String message = MainLabels.getAddSpecificationsDialog();
        if(Preferences.getBoolean("scene_background_available") == true) {
            message = MainLabels.getAddSpecificationsOrRemoveBackground();
        }
        specifications_dialog = new InputDialog(AppState.context);
        specifications_dialog.setMessage(message);
        specifications_dialog.setCancelable(false);
        specifications_dialog.setNegativeText(MainLabels.getNo());
        specifications_dialog.negativeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // "No" moves to whatever FragmentStack lists after MediaFragment. The flag is
                // cleared before navigating, so a save during the change does not bring the dialog
                // back.
                MediaFragment.this.is_specifications_dialog_showed = false;
                MediaFragment.this.specifications_dialog.dismiss();
                FragmentStack.showFragment(FragmentStack.getNextFragment(MediaFragment.class));
            }
        });
        specifications_dialog.setPositiveText(MainLabels.getYes());
        specifications_dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MediaFragment.this.specifications_dialog.dismiss();
                MediaFragment.this.is_specifications_dialog_showed = false;
                // "Yes" opens the gallery.
                FragmentStack.showFragment(new GalleryFragment());
            }
        });
        specifications_dialog.show();
        is_specifications_dialog_showed = true;
        // The shown state is also recorded on the current event, outside this fragment.
        AppUtils.getCurrentEvent().isSpecificationsDialogShowed = true;
        SupportInfo.getInstance().logEvent("Add specifications dialog showed.");
    }

    /**
     * Warns about low storage with a single OK button. Pressing it continues to capture anyway, so
     * the warning does not block recording.
     */
    public final void showDialogLowOnStorage() {
        low_storage_dialog = new InputDialog(AppState.context);
        low_storage_dialog.setMessage(MainLabels.getDeviceLowOnStorage());
        low_storage_dialog.setCancelable(false);
        low_storage_dialog.setPositiveText(MainLabels.getOk());
        low_storage_dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MediaFragment.this.low_storage_dialog.dismiss();
                MediaFragment.this.is_low_on_storage_dialog_showed = false;
                // If both AR preferences are true and the AR tile was the one chosen, the flow
                // goes to the voice-record prompt and skips plain video.
                if (Preferences.getBoolean("is_ar_checked_and_device_is_fine") == true && Preferences.getBoolean("is_google_play_services_for_ar_installed") == true) {
                    if (MediaFragment.this.augmentedVideoClicked) {
                        MediaFragment.this.showVoiceRecordDialog();
                        return;
                    }
                }
                // Otherwise this is the same plain video-with-sound path as the enough-space
                // branch of checkStorageAndCapture.
                Preferences.putInt("media_type_code", Media.MEDIA_TYPE_VIDEO);
                Preferences.putBoolean("with_sound", true);
                MediaFragment.this.openCaptureFragment(Media.MEDIA_TYPE_VIDEO, true, false);
            }
        });
        low_storage_dialog.show();
        is_low_on_storage_dialog_showed = true;
        SupportInfo.getInstance().logEvent("Low storage dialog showed.");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment registers with the navigator and refreshes the app bar before its own view
        // exists.
        AppState.getNavigator().push(this);
        updateAppBar();
        app.main.AppUtils.hideStatusBar();
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_media, container, false);
        // Reset so a fresh view starts with no tile chosen; the saved-state block below can set
        // them again.
        videoPanelClicked = false;
        photoPanelClicked = false;
        galleryPanelClicked = false;
        augmentedVideoClicked = false;
        nextClicked = false;
        mainWrapper = (RelativeLayout) view.findViewById(R.id.relativeLayoutMediaFragmentMainWrapper);
        descriptionView = (CustomTextView) view.findViewById(R.id.textViewMediaDescription);
        lastEditedView = (CustomTextView) view.findViewById(R.id.textViewMediaLastEdited);
        lastModifiedView = (CustomTextView) view.findViewById(R.id.textViewMediaLastModified);
        shootVideoBox = (BoxWithCounter) view.findViewById(R.id.boxWithCounterMediaShootVideo);
        shootVideoBox.setLabel(MainLabels.getShootVideo());
        shootVideoBox.setImageResource(R.mipmap.shoot_video);
        augmentedOptionsBox = (BoxWithCounter) view.findViewById(R.id.boxWithCounterMediaAugmentedOptions);
        augmentedOptionsBox.setLabel(MainLabels.getAugmentedOptionsLabel());
        augmentedOptionsBox.setImageResource(R.mipmap.shoot_ar_video);
        takePhotoBox = (BoxWithCounter) view.findViewById(R.id.boxWithCounterMediaTakePhoto);
        takePhotoBox.setLabel(MainLabels.getTakePhoto());
        takePhotoBox.setImageResource(R.mipmap.take_picture);
        viewGalleryBox = (BoxWithCounter) view.findViewById(R.id.boxWithCounterMediaViewGallery);
        viewGalleryBox.setLabel(MainLabels.getViewGallery());
        viewGalleryBox.setImageResource(R.mipmap.gallery);

        // The AR tile is dimmed here only when both preferences are false; if either is true it
        // stays enabled at this point. The video limit checks further down can still disable it.
        if(Preferences.getBoolean("is_ar_checked_and_device_is_fine") == false &&
                Preferences.getBoolean("is_google_play_services_for_ar_installed") == false) {
            augmentedOptionsBox.setAlpha(0.3f);
            augmentedOptionsBox.setEnabled(false);
        }

        selectedTarget = Preferences.getString("selected_target");
        if (selectedTarget == null) {
            selectedTarget = "";
        }

        // Bundle.getBoolean returns false for a missing key, so only saved true values overwrite
        // the reset flags. Tile flags are saved only while a dialog is shown, so they come back
        // only in that case.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("isVideoPanelClicked")) {
                videoPanelClicked = savedInstanceState.getBoolean("isVideoPanelClicked");
            }
            if (savedInstanceState.getBoolean("isPhotoPanelClicked")) {
                photoPanelClicked = savedInstanceState.getBoolean("isPhotoPanelClicked");
            }
            if (savedInstanceState.getBoolean("isAugmentedVideoClicked")){
                augmentedVideoClicked = savedInstanceState.getBoolean("isAugmentedVideoClicked");
            }
            // Dialogs are reopened before the layout branch. In landscape, a restored tile flag
            // can then also start capture or show the voice prompt.
            if(savedInstanceState.getBoolean("isLowOnStorageDialogShowed")) {
                showDialogLowOnStorage();
            }
            if(savedInstanceState.getBoolean("isSpecificationsDialogShowed")) {
                showDialogSpecifications();
            }
        }

        sensorHelper = new RotationPrompt();

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the Next button belongs to the bottom navigation menu rather than this
            // layout, and any restored tile choice is acted on immediately.
            this.nextButton = AppState.bottomNavigationMenu.getButtonBottomLandscapeDetailsNext();
            selectedTarget = Preferences.getString("selected_target");

            if (selectedTarget == null) {
                selectedTarget = "";
            }

            // Only one choice runs, in this order: photo first, then video through the storage
            // check, then the AR voice prompt.
            if (photoPanelClicked) {
                Preferences.putInt("media_type_code", Media.MEDIA_TYPE_IMAGE);
                Preferences.putBoolean("with_sound", false);
                openCaptureFragment(Media.MEDIA_TYPE_IMAGE, false, false);
            } else if (videoPanelClicked) {
                checkStorageAndCapture();
            } else if (augmentedVideoClicked) {
                showVoiceRecordDialog();
            }
        } else {
            this.nextButton = (CustomButton) view.findViewById(R.id.buttonMediaNext);

            // On tablets in portrait the camera and gallery wrapper is fixed at 460 dp wide,
            // centred, with a 50 dp top margin.
            if(DeviceInfo.isTablet() == true) {
                LinearLayout linearCameraAndGallery = (LinearLayout)view.findViewById(R.id.linearLayoutMediaCameraAndGalleryWrapper);

                RelativeLayout.LayoutParams linearLayoutLayoutParams
                        = new RelativeLayout.LayoutParams((int)app.main.AppUtils.dpToPx(460, AppState.context),
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                linearLayoutLayoutParams.setMargins(0, (int)app.main.AppUtils.dpToPx(50, AppState.context), 0, 0);
                linearLayoutLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                linearCameraAndGallery.setLayoutParams(linearLayoutLayoutParams);
            }
        }

        // All six limits are read; the selected target decides which pair is used.
        int limitMaxVideos = Preferences.getInt("max_video_count");
        int limitMaxPhotos = Preferences.getInt("max_photo_count");
        int limitMaxVideosPublish = Preferences.getInt("website_max_video_count");
        int limitMaxPhotosPublish = Preferences.getInt("website_max_photo_count");
        int limitMaxVideosStock = Preferences.getInt("stock_max_video_count");
        int limitMaxPhotosStock = Preferences.getInt("stock_max_photo_count");

        shootVideoBox.setOnClickListener(new MediaShootVideoListener(this));
        takePhotoBox.setOnClickListener(new MediaTakePhotoListener(this));
        augmentedOptionsBox.setOnClickListener(new MediaAugmentedOptionsClickListener(this));
        viewGalleryBox.setOnClickListener(new GalleryClickListener(this));

        // Only image and video items are counted. Items of any other type are in neither count, so
        // the gallery counter can be lower than the list size.
        int counterVideo = 0;
        int counterImage = 0;
        MediaList listOfMedia = AppUtils.getCurrentMediaList();
        for (Media itemMedia : listOfMedia) {
            if (itemMedia.mediaType == Media.MEDIA_TYPE_IMAGE) {
                counterImage = counterImage + 1;
            } else if (itemMedia.mediaType == Media.MEDIA_TYPE_VIDEO) {
                counterVideo = counterVideo + 1;
            }
        }

        int totalMediaCount = 0;
        // Example: 2 videos and 3 images give a gallery counter of 5 and show Next. An empty list
        // dims the gallery and hides Next.
        if (listOfMedia.size() > 0) {
            totalMediaCount = counterVideo + counterImage;
            viewGalleryBox.setCounter(totalMediaCount);
            viewGalleryBox.setAlpha(1.0f);
            viewGalleryBox.setEnabled(true);
            nextButton.setVisibility(View.VISIBLE);

            // The date line is shown only when the event has a creation date. It prefers the
            // modification time and falls back to the creation time, formatted as "dd/MM/yyyy
            // HH:mm" after the user's full name.
            if (AppUtils.getCurrentEvent().DateCreated != null) {
                lastModifiedView.setVisibility(View.VISIBLE);
                lastEditedView.setVisibility(View.VISIBLE);
                if (AppUtils.getCurrentEvent().DateModified != null) {
                    lastModifiedView.setText(AppUtils.getCurrentEvent().UserFullName + " - " +
                            android.text.format.DateFormat.format("dd/MM/yyyy HH:mm", AppUtils.getCurrentEvent().DateModified.getTime()));
                } else {
                    lastModifiedView.setText(AppUtils.getCurrentEvent().UserFullName + " - " +
                            android.text.format.DateFormat.format("dd/MM/yyyy HH:mm", AppUtils.getCurrentEvent().DateCreated.getTime()));
                }
            }

        } else {
            viewGalleryBox.setAlpha(0.3f);
            viewGalleryBox.setEnabled(false);
            nextButton.setVisibility(View.GONE);
        }
        // Example: with a limit of 3, three existing videos disable the video tile and a fourth
        // cannot be shot. A limit of 0 disables the tile even when the list is empty.
        if (selectedTarget.equals("Customer")) {
            descriptionView.setText(MainLabels.getCustomerMediaFragmentDescription());

            if (counterVideo >= limitMaxVideos) {
                shootVideoBox.setEnabled(false);
                shootVideoBox.setAlpha(0.3f);
                // Reaching the video limit also disables the AR tile, but the else branch leaves
                // the AR tile as the preference check set it.
                augmentedOptionsBox.setEnabled(false);
                augmentedOptionsBox.setAlpha(0.3f);
            } else {
                shootVideoBox.setEnabled(true);
                shootVideoBox.setAlpha(1.0f);
            }
            if (counterImage >= limitMaxPhotos) {
                takePhotoBox.setEnabled(false);
                takePhotoBox.setAlpha(0.3f);
            } else {
                takePhotoBox.setEnabled(true);
                takePhotoBox.setAlpha(1.0f);
            }
        }
        if (selectedTarget.equals("Publish")) {
            descriptionView.setText(MainLabels.getPublishMediaFragmentDescription());

            if (counterVideo >= limitMaxVideosPublish) {
                shootVideoBox.setEnabled(false);
                shootVideoBox.setAlpha(0.3f);
                augmentedOptionsBox.setEnabled(false);
                augmentedOptionsBox.setAlpha(0.3f);
            } else {
                shootVideoBox.setEnabled(true);
                shootVideoBox.setAlpha(1.0f);
            }
            if (counterImage >= limitMaxPhotosPublish) {
                takePhotoBox.setEnabled(false);
                takePhotoBox.setAlpha(0.3f);
            } else {
                takePhotoBox.setEnabled(true);
                takePhotoBox.setAlpha(1.0f);
            }
        }
        if (selectedTarget.equals("Stock")) {
            descriptionView.setText(MainLabels.getStockMasterMediaFragmentDescription());

            if (counterVideo >= limitMaxVideosStock) {
                shootVideoBox.setEnabled(false);
                shootVideoBox.setAlpha(0.3f);
                augmentedOptionsBox.setEnabled(false);
                augmentedOptionsBox.setAlpha(0.3f);
            } else {
                shootVideoBox.setEnabled(true);
                shootVideoBox.setAlpha(1.0f);
            }
            if (counterImage >= limitMaxPhotosStock) {
                takePhotoBox.setEnabled(false);
                takePhotoBox.setAlpha(0.3f);
            } else {
                takePhotoBox.setEnabled(true);
                takePhotoBox.setAlpha(1.0f);
            }
        }

        nextButton.setOnClickListener(new MediaNextClickListener(this));

        // This check runs after the limit checks, so on a device without a camera it overrides any
        // re-enabling they did.
        if (!AppState.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            takePhotoBox.setEnabled(false);
            takePhotoBox.setAlpha(0.3f);
            shootVideoBox.setEnabled(false);
            shootVideoBox.setAlpha(0.3f);
        }

        // Colours and labels are applied last, after visibility and listeners are set.
        mainWrapper.setBackgroundColor(AppUtils.getBackgroundColor());
        nextButton.getBackground().setColorFilter(AppUtils.getBlueColor(), PorterDuff.Mode.SRC_ATOP);
        nextButton.setTextColor(AppUtils.getWhiteColor());
        descriptionView.setTextColor(AppUtils.getGreyColor());
        lastModifiedView.setTextColor(AppUtils.getGreyColor());
        lastEditedView.setTextColor(AppUtils.getGreyColor());
        lastEditedView.setText(MainLabels.getLastEdited());
        nextButton.setText(MainLabels.getNext());
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Open dialogs are dismissed so no window outlives the paused fragment. The voice-record
        // dialog belongs to the AR tile.
        if (augmentedVideoClicked && voice_record_dialog != null) {
            voice_record_dialog.dismiss();
        }
        if(is_low_on_storage_dialog_showed && low_storage_dialog != null) {
            low_storage_dialog.dismiss();
        }
        if(is_specifications_dialog_showed && specifications_dialog != null) {
            specifications_dialog.dismiss();
        }
        AppState.topAppBar.getRelativeLayoutAppBarBackButton().setVisibility(View.VISIBLE);
        sensorHelper.orientationListener.disable();
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateAppBar();
        sensorHelper.orientationListener.enable();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Tile choices are saved only while a dialog is shown, while dialog flags are always saved.
        if (AppState.shownDialog != null) {
            outState.putBoolean("isVideoPanelClicked", videoPanelClicked);
            outState.putBoolean("isPhotoPanelClicked", photoPanelClicked);
            outState.putBoolean("isAugmentedVideoClicked", augmentedVideoClicked);
        }
        outState.putBoolean("isLowOnStorageDialogShowed", is_low_on_storage_dialog_showed);
        outState.putBoolean("isSpecificationsDialogShowed", is_specifications_dialog_showed);
    }
}
