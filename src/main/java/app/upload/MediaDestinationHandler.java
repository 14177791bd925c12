/*
 * Parses the media-destination response into the uploader's destination and stores its Photo value
 * under "files_destination". It then calls uploadNext to start the uploads, which is the last step
 * of the chain that runs from the token, to the event, to the destination.
 */
package app.upload;

import com.talneNex.VIDEO1st.models.MediaDestination;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import app.main.SupportInfo;
import app.media.Preferences;
import com.android.volley.Response;

/**
* If we get media destination.
**/
public final class MediaDestinationHandler implements Response.Listener<Object>
{
public final MediaUploader upload;

public MediaDestinationHandler (MediaUploader upload)
{
this.upload = upload;
}

@Override
public final void onResponse (Object rawData)
{
JSONObject data = (JSONObject) rawData;
// Gson parses any date fields in this pattern, which has no time zone part.
Gson gson = new GsonBuilder ().setDateFormat ("yyyy-MM-dd'T'HH:mm:ss").create ();

upload.destination = gson.fromJson (data.toString (), MediaDestination.class);
Preferences.putString ("files_destination", upload.destination.Photo);
SupportInfo.getInstance ().logEvent ("Media destination: " + upload.destination);

// Start media upload.
upload.uploadNext ();
}
}
