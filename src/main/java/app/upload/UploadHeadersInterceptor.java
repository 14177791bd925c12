/*
 * Adds headers to every outgoing upload request: the app version, a description of the device, the
 * media type, and the destination folder and bearer token fixed at construction. For events whose
 * target is "Stock", it also adds a stored photo resize list when one exists.
 */
package app.upload;

import com.talneNex.VIDEO1st.R;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.main.AppState;
import app.media.Preferences;

public final class UploadHeadersInterceptor implements Interceptor
{
public final String destinationFolder;
public final int mediaType;
public final String authToken;

public UploadHeadersInterceptor (final int mediaType, final String destinationFolder, final String authToken)
{
this.mediaType = mediaType;
this.destinationFolder = destinationFolder;
this.authToken = authToken;
}

@Override
public final Response intercept (final Interceptor.Chain chain) throws IOException
{
final Request request = chain.request ();

// The original request stays unchanged; a copy carrying the added headers is what proceeds down
// the chain.
Request.Builder builder = request.newBuilder ();
builder.addHeader ("Version", AppState.context.getResources ().getString (R.string.version_full));

// Send device operating system.
final String OS = "Android | "
				   + android.os.Build.VERSION.RELEASE + " | "
				   + android.os.Build.VERSION.SDK_INT + " | "
				   + android.os.Build.BRAND + " | "
				   + android.os.Build.MANUFACTURER + " | "
				   + android.os.Build.MODEL;

// The OS value joins the release, SDK level, brand, manufacturer and model with " | " separators.
builder.addHeader ("OS", OS);
builder.addHeader ("MediaType", String.valueOf (mediaType));

// And the rest from specific event.
builder.addHeader ("destination_folder", destinationFolder);
builder.addHeader ("Authorization", "Bearer " + authToken);

// Special treatment for stock photos.
if (androidx.activity.AppUtils.currentEvent.Target.equals ("Stock")
	&& Preferences.getString ("stock_photo_resolution_array") != null)
{
// This is sent only when the current event's target is "Stock" and the stock resolution preference
// is not null.
builder.addHeader ("PhotoResizeArray", Preferences.getString ("stock_photo_resolution_array"));
}

return chain.proceed (builder.build ());
}
}
