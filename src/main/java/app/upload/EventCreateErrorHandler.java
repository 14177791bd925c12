package app.upload;

import app.main.AppUtils;
import r0.p_2;
import r0.s_2;

public final class EventCreateErrorHandler implements p_2.a_2
{
public final UploadManager upload;

public EventCreateErrorHandler (UploadManager upload)
{
this.upload = upload;
}

@Override
public final void b (s_2 erro)
{
// A failure ends the chain: the user sees the failed-upload dialog and the error is reported.
erro.printStackTrace ();
UploadManager.showUploadFailedDialog (upload);

AppUtils.reportError (erro, "Could not create event.");
}
}
