/*
 * Uploads an event's media one file at a time, then attaches them to the event on the server.
 * uploadNext picks the first media not yet uploaded, sends it through Retrofit with a
 * progress-reporting chunked body and leaves the outcome to the enqueued callback. Once no such
 * media is left, it waits a second and calls attachMedia, whose reply AttachSuccessListener
 * handles; completeEvent then marks the event complete once. mediaList and layoutList are paired
 * by index, so a media's row sits at the same position. Failures reset the affected media and rows
 * so that uploadNext can send them again.
 */
package app.upload;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;


import com.talneNex.VIDEO1st.fragments.TargetFragment;
import com.talneNex.VIDEO1st.models.Event;
import com.talneNex.VIDEO1st.models.Media;
import com.talneNex.VIDEO1st.models.MediaDestination;
import com.talneNex.VIDEO1st.models.collections.MediaLayoutList;
import com.talneNex.VIDEO1st.models.collections.MediaList;
import com.talneNex.VIDEO1st.navigation.BottomNavigationMenu;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.main.AppState;
import app.main.AppUtils;
import app.main.SupportInfo;
import app.media.Preferences;
import app.ui.dialog.InputDialog;
import app.ui.rows.ItemViewHolder;

import api.ApiConfig;
import api.ApiRequest;
import network.NetworkUtils;

import navigation.FragmentStack;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import java.io.File;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MediaUploader {

    /**
     * Media of the event in upload order; every position must have a matching row at the same
     * index in layoutList.
     */
    public final MediaList mediaList;
    public final MediaLayoutList layoutList;
    public final Event event;
    /**
     * sessionKey, destination and eventId are not set by the constructor and must be assigned
     * before uploadNext: the key goes into each upload's headers, destination supplies the target
     * per file, and eventId names the event in the attach and complete payloads.
     */
    public String sessionKey;
    public MediaDestination destination;
    public int eventId;

    /**
     * Set by uploadNext; markUploadFailed relies on it to reset the right media.
     */
    public Media currentMedia;
    public Call<ResponseBody> uploadCall;
    /**
     * Toast shown while attaching; both complete listeners cancel it, so it must exist before
     * completeEvent's reply arrives.
     */
    public Toast waitToast;

    /**
     * Position of currentMedia in mediaList, used as the row index in layoutList.
     */
    public int currentIndex;
    /**
     * Failed attach rounds in a row; reset to 0 before each new attach round and on full success,
     * and a third failure aborts the attach.
     */
    public int retryAttempts;

    /**
     * While set, uploadNext sends nothing and attachMedia returns at once.
     */
    public boolean queueRequested;
    /**
     * Set by completeEvent before its request, so completion is sent at most once per uploader.
     */
    public boolean completeRequested;

    public MediaUploader(MediaList mediaList, MediaLayoutList layoutList, Event event) {
        this.mediaList = mediaList;
        this.layoutList = layoutList;
        this.event = event;
    }

    /**
     * Puts currentMedia back into the not-uploaded state and turns its row into a failed row with
     * a retry button. retryCount goes up by one and is later sent as RetryCount in the attach
     * payload. Needs currentMedia and currentIndex from an earlier uploadNext.
     */
    public final void markUploadFailed(String reason) {
        currentMedia.isMediaUploaded = false;
        currentMedia.isMediaAttached = false;
        currentMedia.startOfUploadCurrentTime = 0;
        currentMedia.endOfUploadCurrentTime = 0;
        currentMedia.averageUploadSpeed = "";
        currentMedia.retryCount++;

        final ItemViewHolder holder = layoutList.get(currentIndex);
        holder.actionButton.setTextColor(androidx.activity.AppUtils.getBlackColor());
        holder.actionButton.setVisibility(View.VISIBLE);
        holder.subtitleView.setTextColor(androidx.activity.AppUtils.getRedColor());
        androidx.activity.AppUtils.setBoldFont(holder.subtitleView);
        holder.subtitleView.setText(MainLabels.getMediaUploadFailed());
        holder.subtitleView.setVisibility(View.VISIBLE);
        // Retry restores the row to its uploading look and calls uploadNext, which picks the first
        // media not uploaded, normally this one again.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                androidx.activity.AppUtils.setRegularFont(holder.subtitleView);
                holder.actionButton.setVisibility(View.INVISIBLE);
                holder.subtitleView.setVisibility(View.GONE);
                holder.titleView.setVisibility(View.VISIBLE);

                SupportInfo.getInstance().logEvent("Retry clicked.");
                uploadNext();
            }
        });
        holder.progressBar.setVisibility(View.GONE);
        holder.titleView.setVisibility(View.GONE);
        holder.subtitleView.setText(MainLabels.getMediaUploadFailed());
        androidx.activity.AppUtils.setBoldFont(holder.subtitleView);
        holder.subtitleView.setTextColor(androidx.activity.AppUtils.getRedColor());
        Preferences.putString("error_status_code", "");

        // Reported with no throwable; the reason text carries the cause.
        AppUtils.reportError(null, "Upload | " + reason);
    }

    /**
     * Sends the first media whose isMediaUploaded is false, or starts the attach round when none
     * is left; an empty list does nothing. Each call sends at most one file, and the next file
     * goes out only when uploadNext is called again.
     */
    public final void uploadNext() {
        boolean itemFound = false;
        for (Media media : mediaList) {
            if (!media.isMediaUploaded) {
                currentMedia = media;
                // indexOf gives this media's position so its row in layoutList can be found.
                currentIndex = mediaList.indexOf(media);
                itemFound = true;
                break;
            }
        }

        if (itemFound) {
            if (NetworkUtils.isConnected()) {
                if (!queueRequested) {
                    File mediaFile;
                    // The merged file, when present, is sent instead of the original; attachMedia
                    // and AttachSuccessListener make the same choice, so file names match across
                    // the steps.
                    if (currentMedia.mergedUri != null) {
                        mediaFile = new File(Uri.parse(currentMedia.mergedUri).getPath());
                    } else {
                        mediaFile = new File(Uri.parse(currentMedia.mediaUri).getPath());
                    }

                    // Size and start time are recorded for videos only; attachMedia likewise sends
                    // UploadSpeed only for videos.
                    if (currentMedia.mediaType == Media.MEDIA_TYPE_VIDEO) {
                        currentMedia.fileLength = mediaFile.length();
                        currentMedia.startOfUploadCurrentTime = System.currentTimeMillis();
                    }

                    // media_name is cleared for every file and holds the file name only while a
                    // video is sent.
                    Preferences.putString("media_name", "");
                    String mediaFileName = mediaFile.getName();
                    int overwrittenMediaType = currentMedia.mediaType;
                    // Media types other than image and video keep an empty destination.
                    String overwrittenFileDestination = "";
                    if (currentMedia.mediaType == Media.MEDIA_TYPE_IMAGE) {
                        overwrittenFileDestination = destination.Photo;
                    } else if (currentMedia.mediaType == Media.MEDIA_TYPE_VIDEO) {
                        overwrittenFileDestination = destination.Video;
                        Preferences.putString("media_name", mediaFileName);
                    }

                    // Background removal overrides both values: an image with removal enabled goes
                    // to PhotoWithCrop as MEDIA_TYPE_IMAGE_CROPPED, while the body below still
                    // gets the original mediaType.
                    if (currentMedia.isRemoveBackgroundEnabled) {
                        overwrittenFileDestination = destination.PhotoWithCrop;
                        overwrittenMediaType = Media.MEDIA_TYPE_IMAGE_CROPPED;
                        String message = "Media to upload: " + mediaFileName + ", overwritten media type: " +
                                overwrittenMediaType + ", overwritten file destination: " + overwrittenFileDestination;
                        SupportInfo.getInstance().logEvent(message);
                    } else {
                        SupportInfo.getInstance().logEvent("Media to upload: " + mediaFileName);
                    }

                    // A new client is built per file with 60-second connect, write and read
                    // timeouts, and its interceptor adds this file's type, destination and session
                    // key.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .addInterceptor(new UploadHeadersInterceptor(overwrittenMediaType, overwrittenFileDestination, sessionKey))
                            .build();

                    // The uploader is reached through the backend's base URL setting. The base URL must
                    // end in "/"; the endpoint path starts with "/", so only its scheme, host and port
                    // count. Replies are handed over on the main thread, because they update the rows.
                    Gson gson = new Gson();
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(ApiConfig.getBaseUrl() + "/")
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                            .build();
                    UploadApi service = retrofit.create(UploadApi.class);

                    // The body streams the file and reports progress through a binder tied to this
                    // uploader.
                    ChunkedUploadBody uploadBody =
                            new ChunkedUploadBody(mediaFile, currentMedia.mediaType,
                                    new UploadProgressBinder(this));

                    // Multipart part whose form name and file name are both the media file name
                    uploadCall = service.uploadMedia(MultipartBody.Part.createFormData(mediaFileName, mediaFileName, uploadBody));
                    // enqueue returns at once; MediaUploadCallback handles the outcome.
                    uploadCall.enqueue(new MediaUploadCallback(this));
                }
            } else {
                SupportInfo.getInstance().logEvent("No Internet while uploading.");
                // Without a connection nothing is sent and the file is marked failed, so its row's
                // retry button starts again from here.
                markUploadFailed("No Internet while uploading");
            }
        } else {
            // Every media is uploaded: show the wait toast, then after one second start a fresh
            // attach round with the retry count at zero.
            if (mediaList.size() > 0) {
                waitToast = Toast.makeText(AppState.context, MainLabels.getAttachingPleaseWait(), Toast.LENGTH_LONG);
                waitToast.show();

                new CountDownTimer(1000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        retryAttempts = 0;
                        attachMedia(MediaUploader.this);
                    }
                }.start();
            }
        }
    }

    /**
     * Sends the PUT that marks eventId complete; any later call, including one after a failed
     * reply, returns without sending because the flag is set first.
     */
    public static void completeEvent(final MediaUploader instance) {
        if (instance.completeRequested) {
            return;
        }
        instance.completeRequested = true;
        CompleteSuccessListener successListener = new CompleteSuccessListener(instance);
        CompleteErrorListener errorListener = new CompleteErrorListener(instance);
        new ApiRequest(AppState.context).send("PUT", "/Video1st/Events/UserComplete",
                successListener, errorListener, new CompleteEventPayload(instance.eventId), true);
    }

    /**
     * Leaves the upload screen, on success and from the failure dialog's OK: refreshes the drafts
     * counter, selects tab 0, gives orientation back to the sensor, lets the screen turn off and
     * shows TargetFragment.
     */
    public static void finishUploadScreen(final MediaUploader instance) {
        AppState.bottomNavigationMenu.updateDraftsCounter();
        BottomNavigationMenu.selectedTabIndex = 0;
        AppState.bottomNavigationMenu.selectTab(AppState.bottomNavigationMenu.getSelectedTabIndex());
        AppState.context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        AppState.context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FragmentStack.showFragment(new TargetFragment());
    }

    /**
     * Ends an attach round that did not succeed. Each media not yet attached is marked not
     * uploaded and its row shows waiting with empty progress, then uploadNext sends those files
     * again. retryCount is not raised here.
     */
    public static void abortAttach(final MediaUploader instance, final String reason) {
        for (Media media : instance.mediaList) {
            if (!media.isMediaAttached) {
                media.isMediaUploaded = false;
                media.startOfUploadCurrentTime = 0;
                media.endOfUploadCurrentTime = 0;
                media.averageUploadSpeed = "";

                // The row is found by the media's position, which relies on mediaList and
                // layoutList staying aligned.
                ItemViewHolder holder = instance.layoutList.get(instance.mediaList.indexOf(media));
                holder.actionButton.setVisibility(View.INVISIBLE);
                holder.progressBar.setMax(100);
                holder.progressBar.setProgress(0);
                holder.subtitleView.setText(MainLabels.getWaitingForUpload());
            }
        }
        AppUtils.reportError(null, "Attach | " + reason);
        instance.uploadNext();
    }

    /**
     * The dialog cannot be cancelled, so only its OK button, which leaves the upload screen,
     * closes it.
     */
    public static void showUploadFailedDialog(final MediaUploader instance) {
        InputDialog warningDialog = new InputDialog(AppState.context);
        warningDialog.setMessage(MainLabels.getUploadHasFailedPleaseRetry());
        warningDialog.setPositiveText(MainLabels.getOk());
        warningDialog.positiveButton.setOnClickListener(new UploadFailureDismissListener(instance, warningDialog));
        warningDialog.setCancelable(false);
        warningDialog.show();
    }

    /**
     * Posts one entry per listed media to the queue endpoint. The reply, a JSON array of file
     * names that failed, goes to AttachSuccessListener, and a request error goes to
     * AttachErrorListener.
     */
    public static void attachMedia(final MediaUploader instance) {
        if (instance.queueRequested) {
            return;
        }

        SupportInfo.getInstance().logEvent("Starting attach.");

        AttachSuccessListener successListener = new AttachSuccessListener(instance);
        AttachErrorListener errorListener = new AttachErrorListener(instance);

        JSONArray jArray = new JSONArray();
        for (Media media : instance.mediaList) {
            File file;
            if (media.mergedUri != null) {
                file = new File(Uri.parse(media.mergedUri).getPath());
            } else {
                file = new File(Uri.parse(media.mediaUri).getPath());
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("FileName", file.getName());
                jsonObject.put("Reference", "");
                jsonObject.put("Description", "");

                // Background-removed media are declared as type 3, whatever their own type.
                if (media.isRemoveBackgroundEnabled) {
                    jsonObject.put("MediaType", 3);
                } else {
                    jsonObject.put("MediaType", media.mediaType);
                }

                jsonObject.put("IsExternal", false);
                jsonObject.put("RetryCount", media.retryCount);

                // The US locale keeps a dot as the decimal mark so Float.valueOf can read the text
                // back; for example, a percent of 37.25 gives 62.75, formatted with one digit
                // rounded half up as 62.8.
                NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
                nf.setMaximumFractionDigits(1);
                nf.setRoundingMode(RoundingMode.HALF_UP);

                // A percent of exactly 0 leaves the field out.
                if (media.removeBackgroundLinePercent != 0) {
                    jsonObject.put("SceneBackgroundCropPercent",
                            Float.valueOf(nf.format(100.0F - media.removeBackgroundLinePercent)));
                }

                jsonObject.put("DeviceInfo", Build.MANUFACTURER + " "
                        + Build.MODEL + "; vHD: " + Preferences.getBoolean("video_size_hd_available")
                        + "; pHD: " + Preferences.getBoolean("photo_size_hd_available"));

                if (media.mediaType == Media.MEDIA_TYPE_VIDEO) {
                    jsonObject.put("UploadSpeed", media.averageUploadSpeed);
                }

                // An entry is added only if every put above succeeded; one that throws is left out
                // of the array.
                jArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String countrySubdomain = Preferences.getString("country_subdomain");
        new ApiRequest(AppState.context).send("POST", "/Video1st/Media/Queue",
                successListener, errorListener, new PostAttachIdPayload(instance.eventId, jArray, countrySubdomain), true);
    }

    /**
     * Body of the attach request; as a JSONObject it can be passed straight to ApiRequest.send.
     */
    private static final class PostAttachIdPayload extends JSONObject {

        public PostAttachIdPayload(int eventId, JSONArray mediaFiles, String countrySubdomain) {
            try {
                put("EventID", eventId);
                put("MediaFiles", mediaFiles);
                put("CountrySubdomain", countrySubdomain);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Body of the complete request, holding only the event id.
     */
    private static final class CompleteEventPayload extends JSONObject {

        public CompleteEventPayload(int eventId) {
            try {
                put("EventID", eventId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
