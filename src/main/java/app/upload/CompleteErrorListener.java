package app.upload;

import app.main.SupportInfo;

import r0.p_2;
import r0.s_2;

/**
 * A failure is only logged. completeRequested stays set, so completion is not sent again by this
 * uploader.
 */
public final class CompleteErrorListener implements p_2.a_2 {

    @Override
    public void b(s_2 error) {
        error.printStackTrace();
        SupportInfo.getInstance().logEvent("Event complete failed.");
    }

}
