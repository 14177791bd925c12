package app.upload;

import com.talneNex.VIDEO1st.R;

import o4.d0_2;
import o4.t_2;
import o4.z_2;

import app.main.AppState;
import app.media.Preferences;

/**
 * Adds device, media and event headers to each request it sees.
 */
public final class UploadHeadersInterceptor implements t_2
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
public final d0_2 a (final t_2.a_2 chain)
{
final s4.f_2 realChain = (s4.f_2) chain;
final z_2 request = realChain.f;

// Built from the original request so its existing headers are kept.
z_2.a_2 builder = new z_2.a_2 (request);
builder.b ("Version", AppState.context.getResources ().getString (R.string.version_full));

// Send device operating system.
final String OS = "Android | "
				   + android.os.Build.VERSION.RELEASE + " | "
				   + android.os.Build.VERSION.SDK_INT + " | "
				   + android.os.Build.BRAND + " | "
				   + android.os.Build.MANUFACTURER + " | "
				   + android.os.Build.MODEL;

builder.b ("OS", OS);
builder.b ("MediaType", String.valueOf (mediaType));

// And the rest from specific event.
builder.b ("destination_folder", destinationFolder);
builder.b ("Authorization", "Bearer " + authToken);

// Special treatment for stock photos.
if (androidx.activity.m_2.o.Target.equals ("Stock")
	&& Preferences.getString ("stock_photo_resolution_array") != null)
{
builder.b ("PhotoResizeArray", Preferences.getString ("stock_photo_resolution_array"));
}

// The request goes on with the added headers.
final d0_2 response = realChain.a (builder.a ());
return response;
}
}
