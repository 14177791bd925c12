/*
 * Builds the upload progress screen for the media of the current event and hands it to a
 * MediaUploader that runs the uploads. onCreateView creates one row per Media, keeps each row's
 * view holder in `layouts` in the same order as `mediaList`, and places the rows into columns. The
 * number of columns depends on orientation and on whether the device is a tablet. The uploader is
 * built last, from the media list, those holders and the current event. onPause and onResume then
 * share the uploader's `queueRequested` flag: a resume after a pause continues the current
 * session, while any other resume first requests an upload token.
 */
package com.talneNex.VIDEO1st.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


import app.main.AppState;
import app.main.AppUtils;
import app.main.MediaUtils;
import app.main.SupportInfo;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.base.BaseTargetFragment;
import com.talneNex.VIDEO1st.models.Media;
import com.talneNex.VIDEO1st.models.collections.MediaLayoutList;
import com.talneNex.VIDEO1st.models.collections.MediaList;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.CustomButton;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;

import app.ui.listeners.MediaUploadCancelListener;

import app.upload.MediaUploader;
import app.upload.UploaderTokenErrorHandler;
import app.upload.UploaderTokenHandler;

import api.ApiRequest;
import api.RequestErrorHandler;
import api.UploadRequest;

import java.io.IOException;

import app.media.DeviceInfo;
import app.media.Preferences;

import app.ui.rows.ItemViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;

/**
 * A simple {@link Fragment} subclass.
 */
public class MediaUploadFragment extends BaseTargetFragment {

    /**
     * Created only at the end of onCreateView, so it stays null if no view was built; onPause and
     * onResume return early in that case.
     */
    public MediaUploader uploader;
    /**
     * Receives one holder per Media in iteration order, including media that are neither image nor
     * video and so are never attached to a column.
     */
    public final MediaLayoutList layouts = new MediaLayoutList();
    public MediaList mediaList;
    /**
     * Only the containers that match the current orientation and device type are looked up; the
     * others stay null and are never touched by the placement branches that run.
     */
    public LinearLayout videosKeeper, photographsKeeper;
    public LinearLayout photographsTabletKeeper, videosTabletKeeper;
    public LinearLayout videosFirstColumn, videosSecondColumn, videosCenterColumn;
    public LinearLayout photographsFirstColumn, photographsSecondColumn, photographsCenterColumn;

    public CustomTextView videosTitle, photographsTitle;
    public RelativeLayout mainWrapper;
    public CustomButton cancelButton;

    public MediaUploadFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set on the activity's window, so the screen stays on for the whole life of
        // this fragment until onDestroy clears it.
        AppState.context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // However the screen is left, the activity's window may sleep again.
        AppState.context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Binds the fixed views, chooses columns, builds one row per Media, places each row, styles
     * the screen and finally creates the uploader that drives the rows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registers this fragment with the navigator every time a view is created, not once per
        // fragment instance.
        AppState.getNavigator().push(this);
        // The root is inflated unattached and returned at the end, so the fragment manager
        // attaches it.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_media_upload, container, false);
        mainWrapper = (RelativeLayout) view.findViewById(R.id.relativeLayoutMediaUploadMainWrapper);
        videosKeeper = (LinearLayout) view.findViewById(R.id.linearLayoutMediaUploadKeeperVideos);
        photographsKeeper = (LinearLayout) view.findViewById(R.id.linearLayoutMediaUploadKeeperPhotographs);
        cancelButton = (CustomButton) view.findViewById(R.id.buttonMediaUploadCancel);
        videosTitle = (CustomTextView) view.findViewById(R.id.textViewMediaUploadVideosTitle);
        photographsTitle = (CustomTextView) view.findViewById(R.id.textViewMediaUploadPhotographsTitle);
        mediaList = androidx.activity.AppUtils.currentEvent.mediaList;

        // Landscape tablets use three columns (weight sum 3 with the centre columns shown);
        // landscape phones use the first and second columns; portrait tablets use the same two
        // columns inside the tablet keepers; portrait phones use no columns and append rows
        // straight to the keepers.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (DeviceInfo.isTablet()) {
                videosKeeper.setWeightSum(3.0f);
                photographsKeeper.setWeightSum(3.0f);
                videosCenterColumn = (LinearLayout) view.findViewById(R.id.linearLayoutMediaUploadVideosCenterColumn);
                videosCenterColumn.setVisibility(LinearLayout.VISIBLE);
                photographsCenterColumn = (LinearLayout) view.findViewById(R.id.linearLayoutMediaUploadPhotographsCenterColumn);
                photographsCenterColumn.setVisibility(LinearLayout.VISIBLE);
            }
            videosSecondColumn = (LinearLayout) view.findViewById(R.id.linearLayoutMediaUploadVideosSecondColumn);
            photographsSecondColumn = (LinearLayout) view.findViewById(R.id.linearLayoutMediaUploadPhotographsSecondColumn);
            videosFirstColumn = (LinearLayout) view.findViewById(R.id.linearLayoutMediaUploadVideosFirstColumn);
            photographsFirstColumn = (LinearLayout) view.findViewById(R.id.linearLayoutMediaUploadPhotographsFirstColumn);
        } else {
            if (DeviceInfo.isTablet()) {
                photographsTabletKeeper = (LinearLayout) view.findViewById(R.id.linearLayoutMediaUploadKeeperPhotographsTablet);
                videosTabletKeeper = (LinearLayout) view.findViewById(R.id.linearLayoutMediaUploadKeeperVideosTablet);
                videosSecondColumn = (LinearLayout) view.findViewById(R.id.linearLayoutMediaUploadVideosSecondColumn);
                photographsSecondColumn = (LinearLayout) view.findViewById(R.id.linearLayoutMediaUploadPhotographsSecondColumn);
                videosFirstColumn = (LinearLayout) view.findViewById(R.id.linearLayoutMediaUploadVideosFirstColumn);
                photographsFirstColumn = (LinearLayout) view.findViewById(R.id.linearLayoutMediaUploadPhotographsFirstColumn);
            }
        }

        // Labels come from MainLabels rather than string resources.
        cancelButton.setText(MainLabels.getCancel());
        photographsTitle.setText(MainLabels.getPhotographs());
        videosTitle.setText(MainLabels.getVideos());

        // A separate inflater is taken from the application context for the rows.
        LayoutInflater inflator = (LayoutInflater) AppState.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // How these counters are used depends on the layout. On landscape tablets they cycle 1, 2,
        // 3 and reset, so five photographs go to first, centre, second, first, centre. In the
        // two-column layouts an even count selects the first column and an odd count the second,
        // so three videos go to first, second, first.
        int count_column_1_videos = 0;
        int count_column_1_photographs = 0;
        for (Media media : mediaList) {

            // `container` only supplies layout params here; the row is attached later by addView
            // in the placement branch.
            RelativeLayout layout = (RelativeLayout) inflator.inflate(R.layout.layout_media_upload_row, container, false);
            ItemViewHolder viewHolder = new ItemViewHolder();

            viewHolder.thumbnail = (ImageView) layout.findViewById(R.id.imageViewMediaUploadRowThumbnail);
            viewHolder.statusIcon = (ImageView) layout.findViewById(R.id.imageViewMediaUploadRowMediaType);
            // These lookups rely on generic type inference instead of explicit casts.
            viewHolder.progressBar = layout.findViewById(R.id.progressBarMediaUploadRow);
            viewHolder.titleView = layout.findViewById(R.id.textViewMediaUploadRowProgressBarPercent);
            viewHolder.subtitleView = layout.findViewById(R.id.textViewMediaUploadRowMessage);
            viewHolder.actionButton = layout.findViewById(R.id.imageViewMediaUploadRowRetry);
            viewHolder.container = layout;
            // Every row starts with a Retry label on its action button.
            viewHolder.actionButton.setText(MainLabels.getRetry());
            viewHolder.actionButton.setTextColor(androidx.activity.AppUtils.getBlackColor());

            // The thumbnail source is chosen as follows. A video with a mediaUri is decoded from
            // the file path of that URI. Anything else is loaded from the content resolver, using
            // mergedUri when it is set and mediaUri otherwise. If loading throws an IOException,
            // the bitmap stays null.
            Bitmap bMap = null;
            /* media type 2 is a video, 1 a photograph */
            if (media.mediaType == Media.MEDIA_TYPE_VIDEO && media.mediaUri != null) {
                bMap = MediaUtils.createThumbnail(Uri.parse(media.mediaUri).getPath());
            } else {

                try {
                    if (media.mergedUri != null) {
                        bMap = MediaStore.Images.Media.getBitmap(AppState.context.getContentResolver(), Uri.parse(media.mergedUri));
                    } else {
                        bMap = MediaStore.Images.Media.getBitmap(AppState.context.getContentResolver(), Uri.parse(media.mediaUri));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // A null bitmap leaves the thumbnail empty rather than failing.
            viewHolder.thumbnail.setImageBitmap(bMap);


            // The progress text starts at zero. Video rows also show a transfer rate, while
            // photograph rows show only a percentage.
            if (media.mediaType == Media.MEDIA_TYPE_VIDEO) {
                viewHolder.statusIcon.setImageDrawable(AppState.context.getResources().getDrawable(R.mipmap.video_icon));
                viewHolder.titleView.setText("0% | 00.00 Mbps");
            } else {
                viewHolder.statusIcon.setImageDrawable(AppState.context.getResources().getDrawable(R.mipmap.image_icon));
                viewHolder.titleView.setText("0%");

            }

            /* Made the wrapper this color */
            RelativeLayout wrapper = (RelativeLayout) layout.findViewById(R.id.relativeLayoutMediaUploadRowThumbnailWrapper);
            // Both the thumbnail wrapper and the information wrapper take the app's background
            // colour, so each row blends into mainWrapper.
            RelativeLayout wrap = (RelativeLayout) layout.findViewById(R.id.relativeLayoutDraftInformationWrapper);
            wrapper.setBackgroundColor(androidx.activity.AppUtils.getBackgroundColor());
            wrap.setBackgroundColor(androidx.activity.AppUtils.getBackgroundColor());

            viewHolder.titleView.setTextColor(androidx.activity.AppUtils.getLightGreyColor());
            // A color value of 0 is treated as unset and replaced by a fixed color. The
            // replacement is stored in androidx.activity.AppUtils.secondaryColor, so later rows and screens reuse it.
            if (androidx.activity.AppUtils.secondaryColor == 0) {
                androidx.activity.AppUtils.secondaryColor = Color.parseColor("#ABD23B");
            }
            viewHolder.subtitleView.setTextColor(androidx.activity.AppUtils.secondaryColor);
            // The holder is stored before placement, so `layouts` stays aligned with `mediaList`
            // even for rows that no branch below attaches.
            layouts.add(viewHolder);

            // The orientation is read again for each item; it is the same configuration as the
            // setup check above, so the columns looked up there are the ones used here.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { /* landscape orientation */
                if (DeviceInfo.isTablet()) {
                    if (media.mediaType == Media.MEDIA_TYPE_IMAGE) {
                        count_column_1_photographs++;
                        // A keeper becomes visible only once at least one item of its type exists,
                        // so an event with no videos keeps the video section hidden.
                        photographsKeeper.setVisibility(LinearLayout.VISIBLE);
                        if (count_column_1_photographs == 1) {
                            photographsFirstColumn.addView(layout);
                        } else if (count_column_1_photographs == 2) {
                            photographsCenterColumn.addView(layout);
                        } else {
                            // Resetting to 0 after the third item makes the next item increment to
                            // 1 and start a new row of three in the first column.
                            count_column_1_photographs = 0; //reset count
                            photographsSecondColumn.addView(layout);
                        }
                    } else if (media.mediaType == Media.MEDIA_TYPE_VIDEO) {
                        count_column_1_videos++;
                        videosKeeper.setVisibility(LinearLayout.VISIBLE);
                        if (count_column_1_videos == 1) {
                            videosFirstColumn.addView(layout);
                        } else if (count_column_1_videos == 2) {
                            videosCenterColumn.addView(layout);
                        } else {
                            count_column_1_videos = 0; //reset count
                            videosSecondColumn.addView(layout);
                        }
                    }
                } else { /* mobile */
                    if (media.mediaType == Media.MEDIA_TYPE_IMAGE) {
                        photographsKeeper.setVisibility(LinearLayout.VISIBLE);
                        photographsTitle.setVisibility(CustomTextView.VISIBLE);
                        // The count is incremented after the parity test in both branches, so
                        // placement alternates strictly regardless of which column was used last.
                        if (count_column_1_photographs % 2 == 0) {
                            count_column_1_photographs += 1;
                            photographsFirstColumn.addView(layout);
                        } else {
                            count_column_1_photographs += 1;
                            photographsSecondColumn.addView(layout);
                        }
                    } else if (media.mediaType == Media.MEDIA_TYPE_VIDEO) {
                        videosKeeper.setVisibility(LinearLayout.VISIBLE);
                        videosTitle.setVisibility(CustomTextView.VISIBLE);
                        if (count_column_1_videos % 2 == 0) {
                            count_column_1_videos += 1;
                            videosFirstColumn.addView(layout);
                        } else {
                            count_column_1_videos += 1;
                            videosSecondColumn.addView(layout);
                        }
                    }
                }
            }
            else { /* portrait orientation */
                if (DeviceInfo.isTablet()) {
                    if (media.mediaType == Media.MEDIA_TYPE_IMAGE) {
                        // Portrait tablets hide the phone keeper and show the tablet keeper, which
                        // holds the two columns found during setup.
                        photographsKeeper.setVisibility(LinearLayout.GONE);
                        photographsTabletKeeper.setVisibility(LinearLayout.VISIBLE);
                        photographsTitle.setVisibility(CustomTextView.VISIBLE);
                        if (count_column_1_photographs % 2 == 0) {
                            count_column_1_photographs += 1;
                            photographsFirstColumn.addView(layout);
                        } else {
                            count_column_1_photographs += 1;
                            photographsSecondColumn.addView(layout);
                        }
                    } else if (media.mediaType == Media.MEDIA_TYPE_VIDEO) {
                        videosKeeper.setVisibility(LinearLayout.GONE);
                        videosTabletKeeper.setVisibility(LinearLayout.VISIBLE);
                        videosTitle.setVisibility(CustomTextView.VISIBLE);
                        if (count_column_1_videos % 2 == 0) {
                            count_column_1_videos += 1;
                            videosFirstColumn.addView(layout);
                        } else {
                            count_column_1_videos += 1;
                            videosSecondColumn.addView(layout);
                        }
                    }
                } else {
                    // Portrait phones use a single column, with rows appended in list order.
                    if (media.mediaType == Media.MEDIA_TYPE_IMAGE) {
                        photographsKeeper.setVisibility(LinearLayout.VISIBLE);
                        photographsTitle.setVisibility(CustomTextView.VISIBLE);
                        photographsKeeper.addView(layout);
                    } else if (media.mediaType == Media.MEDIA_TYPE_VIDEO) {
                        videosKeeper.setVisibility(LinearLayout.VISIBLE);
                        videosTitle.setVisibility(CustomTextView.VISIBLE);
                        videosKeeper.addView(layout);
                    }
                }
            }
            // Every media item starts this screen marked as not uploaded, including any that were
            // uploaded before.
            media.isMediaUploaded = false;
        }

        // The listener receives this fragment, giving it access to the uploader and the rows.
        cancelButton.setOnClickListener(new MediaUploadCancelListener(this));

        mainWrapper.setBackgroundColor(androidx.activity.AppUtils.getBackgroundColor());
        // SRC_ATOP tints the button's existing background drawable red while keeping its shape.
        cancelButton.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
        cancelButton.setTextColor(androidx.activity.AppUtils.getWhiteColor());

        photographsTitle.setTextColor(androidx.activity.AppUtils.getWhiteColor());
        videosTitle.setTextColor(androidx.activity.AppUtils.getWhiteColor());


        // Created after the loop so that `layouts` already holds every row the uploader will
        // update.
        uploader = new MediaUploader(mediaList, layouts, androidx.activity.AppUtils.getCurrentEvent());

        return view;
    }

    /**
     * Logs the pause to the support log before touching the uploader.
     */
    @Override
    public void onPause() {
        super.onPause();
        /* support */
        SupportInfo.getInstance().logEvent(this.getClass().getSimpleName() + " onPause()");

        if (uploader == null) {
            return;
        }
        // The flag holds back the next request until onResume clears it. Cancelling stops the
        // upload call that is in progress.
        uploader.queueRequested = true;
        if (uploader.uploadCall != null) {
            uploader.uploadCall.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /* support */
        SupportInfo.getInstance().logEvent(this.getClass().getSimpleName() + " onResume()");

        // The bottom menu is hidden and the title is set on every resume, including returns from
        // other screens.
        AppState.bottomNavigationMenu.setVisibility(LinearLayout.GONE);
        AppState.topAppBar.setTitle(MainLabels.getUpload());
        if (uploader == null) {
            return;
        }
        // Once onPause has set this flag, the upload goes on from the first file not yet uploaded,
        // with the token it has; while that token or its destination is still on its way, its reply
        // goes on by itself.
        if (uploader.queueRequested == true) {
            uploader.queueRequested = false;
            if (uploader.destination != null) {
                uploader.uploadNext();
            }
            return;
        }
        // When the flag was not set, a new session starts: the flag is cleared and a token request
        // is sent whose reply is handled for the uploader.
        uploader.queueRequested = false;
        UploaderTokenHandler responseListener = new UploaderTokenHandler(uploader);
        UploaderTokenErrorHandler errorListener = new UploaderTokenErrorHandler(uploader);
        // The request body carries the stored login email, password and country subdomain. If a
        // put throws a JSONException, the trace is printed and the request is still sent with
        // whichever fields were added before it.
        JSONObject object = new JSONObject();
        try {
            object.put("Email", Preferences.getString("login_email_address"));
            object.put("Password", AppUtils.getLoginPassword());
            object.put("Subdomain", Preferences.getString("country_subdomain"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This ApiRequest only carries the token error listener into the RequestErrorHandler
        // passed to the upload request.
        ApiRequest request = new ApiRequest(AppState.context);
        request.errorListener = errorListener;
        UploadRequest upload = new UploadRequest(object, responseListener, new RequestErrorHandler(request));
        // Volley waits 5000 ms on the first attempt and allows one retry. With a backoff
        // multiplier of 1.0 the timeout grows by 5000 × 1.0, so the retry waits 10000 ms and the
        // worst case is about 15 seconds before the error handler runs.
        upload.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        // The request is sent by adding it to the shared requestQueue. The
        // UploaderTokenHandler then receives the response on behalf of the uploader.
        AppState.requestQueue.add(upload);
    }
}
