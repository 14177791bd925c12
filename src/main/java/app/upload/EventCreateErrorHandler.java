/*
 * Handles a failed event-creation request by printing the stack trace, showing the upload-failed
 * dialog for this uploader, then reporting the error with a fixed message.
 */
package app.upload;

import app.main.AppUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class EventCreateErrorHandler implements Response.ErrorListener
{
public final MediaUploader upload;

public EventCreateErrorHandler (MediaUploader upload)
{
this.upload = upload;
}

@Override
public final void onErrorResponse (VolleyError error)
{
error.printStackTrace ();
MediaUploader.showUploadFailedDialog (upload);

AppUtils.reportError (error, "Could not create event.");
}
}
