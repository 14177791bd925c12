/*
 * Handles a successful event-creation response by storing the returned event id on the shared
 * uploader. It then posts a media-destination request for that event, with the same uploader
 * passed to MediaDestinationHandler on success and MediaDestinationErrorHandler on failure.
 */
package app.upload;

import org.json.JSONException;
import org.json.JSONObject;

import app.main.AppState;
import api.ApiRequest;
import app.main.SupportInfo;
import app.media.Preferences;
import com.android.volley.Response;

public final class EventCreatedHandler implements Response.Listener<Object>
{
public final MediaUploader upload;

public EventCreatedHandler (MediaUploader upload)
{
this.upload = upload;
}

@Override
public final void onResponse (Object rawData)
{
// The response must carry the event id as an Integer, which this cast unboxes.
upload.eventId = (int) rawData;
SupportInfo.getInstance ().logEvent ("Created event with id: " + upload.eventId);

// Get media destination.
MediaDestinationHandler mediaDestinationHandler = new MediaDestinationHandler (upload);
MediaDestinationErrorHandler mediaDestinationErrorHandler = new MediaDestinationErrorHandler (upload);
final int eventId = upload.eventId;
final String countrySubdomain = Preferences.getString ("country_subdomain");
final JSONObject requestData = new JSONObject ();

// If a put fails, the trace is printed and the request still goes out with the fields set so far.
try
{
requestData.put ("EventID", eventId);
requestData.put ("CountrySubdomain", countrySubdomain);
}
catch (JSONException e)
{
e.printStackTrace ();
}

new ApiRequest (AppState.context).send ("POST", "/Video1st/Media/Destination/Single",
												mediaDestinationHandler, mediaDestinationErrorHandler, requestData, true);
}
}
