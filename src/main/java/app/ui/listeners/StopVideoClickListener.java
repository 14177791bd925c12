/*
 * On click, calls the capture fragment's onCountdownFinished; when isPaused is set it first hides
 * the resume button and shows the pause button.
 */
package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.CaptureMediaFragment;

import app.main.SupportInfo;

public final class StopVideoClickListener implements View.OnClickListener
{
    public final CaptureMediaFragment captureFragment;

    @Override
    public final void onClick(View v)
    {
        SupportInfo.getInstance().logEvent("relativeLayoutStopVideo clicked.");

        // isPaused itself is not changed here.
        if (captureFragment.isPaused)
        {
            captureFragment.resumeButton.setVisibility(View.GONE);
            captureFragment.pauseButton.setVisibility(View.VISIBLE);
        }
        captureFragment.onCountdownFinished();
    }

    public StopVideoClickListener(CaptureMediaFragment fragment)
    {
        this.captureFragment = fragment;
    }
}
