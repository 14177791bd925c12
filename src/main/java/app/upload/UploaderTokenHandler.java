/*
 * Handles the uploader-token response by storing the token on the uploader as its session key and
 * recording when it arrived. It then builds an event body from the current event and its notes and
 * posts it, with the result going to EventCreatedHandler or EventCreateErrorHandler. When there is
 * no current event, no event request is sent.
 */
package app.upload;

import com.talneNex.VIDEO1st.models.Event;
import com.talneNex.VIDEO1st.models.Note;
import com.talneNex.VIDEO1st.models.UploaderToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.AbstractCollection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.main.AppState;
import api.ApiRequest;
import app.main.SupportInfo;
import app.media.Preferences;
import com.android.volley.Response;

/**
* If we get upload token.
**/
public final class UploaderTokenHandler implements Response.Listener<Object>
{
public final MediaUploader upload;

public UploaderTokenHandler (MediaUploader upload)
{
this.upload = upload;
}

@Override
public final void onResponse (Object rawData)
{
JSONObject data = (JSONObject) rawData;
Gson gson = new GsonBuilder ().setDateFormat ("yyyy-MM-dd'T'HH:mm:ss").create ();
UploaderToken uploaderToken = gson.fromJson (data.toString (), UploaderToken.class);

upload.sessionKey = uploaderToken.Token;

Preferences.putLong ("media_upload_token_timestamp", System.currentTimeMillis ());
SupportInfo.getInstance ().logEvent ("Uploader token received.");

// Create event.
EventCreatedHandler eventCreatedHandler = new EventCreatedHandler (upload);
EventCreateErrorHandler eventCreateErrorHandler = new EventCreateErrorHandler (upload);
final Event event = androidx.activity.AppUtils.currentEvent;

if (event != null)
{
final AbstractCollection<Note> notes = androidx.activity.AppUtils.getCurrentNoteList();
final JSONObject eventData = new JSONObject ();
final JSONObject customerData = new JSONObject ();
final String customerTarget = Preferences.getString ("event_target_customer");
// The target value comes from the event's Target: "Stock" uses the stock preference, "Publish"
// uses the publish preference, and any other value uses the customer preference.
final String publishOrCustomerTarget = event.Target.equals ("Publish") ? Preferences.getString ("event_target_publish") : customerTarget;
final String target = event.Target.equals ("Stock") ? Preferences.getString ("event_target_stock") : publishOrCustomerTarget;

try
{
customerData.put ("Title", event.CustomerTitle);
customerData.put ("FirstName", event.CustomerFirstName);
customerData.put ("LastName", event.CustomerLastName);
customerData.put ("Mobile", event.CustomerMobile);
customerData.put ("EmailAddress", event.CustomerEmailAddress);

// Customer is sent only if at least one of its fields is filled.
final boolean hasCustomerData = ! (event.CustomerTitle.isEmpty () && event.CustomerFirstName.isEmpty ()
								   && event.CustomerLastName.isEmpty () && event.CustomerMobile.isEmpty ()
								   && event.CustomerEmailAddress.isEmpty ());

eventData.put ("CentreID", event.CentreID);
eventData.put ("UserID", event.UserID);
eventData.put ("VehicleID", event.VehicleID);
eventData.put ("ReferenceID", event.ReferenceID);
eventData.put ("ApplicationName", event.ApplicationName);
eventData.put ("Target", target);
eventData.put ("Registration", event.Registration);

// The Customer object is added only when a customer is available, the selected target is
// "Customer" and at least one customer field is non-empty; otherwise the event has no Customer
// key.
if (Preferences.getBoolean ("customer_available") && Preferences.getString ("selected_target").equals ("Customer")
	&& hasCustomerData)
{
eventData.put ("Customer", customerData);
}

// Only each note's Message is sent, as a JSON array in the notes' iteration order.
final ArrayList<Object> noteMessages = new ArrayList<> ();

for (Note note : notes)
{
noteMessages.add (note.Message);
}

eventData.put ("Notes", new JSONArray (noteMessages));
eventData.put ("Message", event.Message);
}
catch (JSONException e)
{
// A failed put only prints the trace; the event is still posted with the fields set before the
// failure.
e.printStackTrace ();
}

new ApiRequest (AppState.context).send ("POST", "/Video1st/Events", eventCreatedHandler,
												   eventCreateErrorHandler, eventData, true);
}
}
}
