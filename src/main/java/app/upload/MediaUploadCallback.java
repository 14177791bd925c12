/*
 * Handles the result of one media file's upload call. A 200 response marks the current row as
 * uploaded in green, adds the average speed for videos, flags the media as uploaded and calls
 * uploadNext to continue. Any other response code, or a failure, first stores the last speed text
 * and then passes a reason to markUploadFailed. A cancelled call is only logged.
 */
package app.upload;

import android.content.Context;
import android.view.View;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.models.Media;
import com.talneNex.VIDEO1st.translations.MainLabels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

import app.main.AppState;
import app.main.SupportInfo;
import app.media.Preferences;
import app.ui.rows.ItemViewHolder;

public final class MediaUploadCallback implements Callback<ResponseBody>
{
public final MediaUploader upload;

public MediaUploadCallback (final MediaUploader upload)
{
this.upload = upload;
}

@Override
public final void onResponse (Call<ResponseBody> call, Response<ResponseBody> res)
{
final Context context = AppState.context;

// Only status 200 counts as success, so any other code, 2xx included, takes the failure path.
if (res.code () == 200)
{
final ItemViewHolder holder = upload.layoutList.get (upload.currentIndex);
holder.subtitleView.setVisibility (View.VISIBLE);

if (upload.currentMedia.mediaType == Media.MEDIA_TYPE_VIDEO)
{
upload.currentMedia.endOfUploadCurrentTime = System.currentTimeMillis ();
// Duration is in milliseconds, at least 1 so that an upload faster than that does not divide by zero.
final long uploadTime = Math.max (1, upload.currentMedia.endOfUploadCurrentTime - upload.currentMedia.startOfUploadCurrentTime);
// File bytes divided by milliseconds gives bytes per millisecond; for example, 6,000,000 bytes in
// 3000 ms gives 2000.
final int averageUploadSpeed = (int) (upload.currentMedia.fileLength / uploadTime);
upload.currentMedia.averageUploadSpeed = String.valueOf (averageUploadSpeed);
// Bytes per millisecond times 8, divided by 1024, gives the Mbps figure shown; 2000 becomes
// 15.625, which prints as 15.63.
final float averageUploadSpeedMbps = averageUploadSpeed * 8.0F / 1024.0F;
final String text = String.format ("%.02f", averageUploadSpeedMbps) + " Mbps";
final String message = MainLabels.getMediaUploadedSuccessfully () + " " + MainLabels.getAverageUploadSpeed () + ": " 
						   + text;
holder.subtitleView.setText (message);
}
else
{
holder.subtitleView.setText (MainLabels.getMediaUploadedSuccessfully ());
}

holder.subtitleView.setTextColor (context.getResources ().getColor (R.color.green));
holder.progressBar.setVisibility (View.GONE);
holder.titleView.setVisibility (View.GONE);

// Set as uploaded.
upload.currentMedia.isMediaUploaded = true;
SupportInfo.getInstance ().logEvent ("Media uploaded.");

// Upload next file.
upload.uploadNext ();
}
else
{
// Keeps the last speed and percent text shown for this media under "upload_speed" before the
// failure is marked.
Preferences.putString ("upload_speed", String.valueOf (upload.currentMedia.uploadLastData));
SupportInfo.getInstance ().logEvent ("Media upload failed. Response code: "
									 + res.code () + ". Response message: " + res.message ());
upload.markUploadFailed ("onResponse Fail " + res.code () + " " + res.message ());
}
}

@Override
public final void onFailure (Call<ResponseBody> call, Throwable throwable)
{
// A call counts as cancelled when the call reports it or the message is "Canceled"; it is only
// logged, nothing is stored and it is not marked failed.
if (call.isCanceled () || "Canceled".equals (throwable.getMessage ()))
{
SupportInfo.getInstance ().logEvent ("Call cancelled.");
}
else
{
Preferences.putString ("upload_speed", String.valueOf (upload.currentMedia.uploadLastData));
SupportInfo.getInstance ().logEvent ("Media upload failed. " + throwable.getMessage ());
upload.markUploadFailed ("onFailure " + throwable.getMessage ());
}
}
}
