/*
 * Toggles the capture screen's auto-cue: each click flips autoCueEnabled, then swaps the icon and
 * either starts auto-cue or pauses it and hides its scroll view.
 */
package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.CaptureMediaFragment;

import app.main.SupportInfo;

public final class AutoCueClickListener implements View.OnClickListener
{
    public final CaptureMediaFragment captureFragment;

    @Override
    public final void onClick(View v)
    {
        // Assignment inside the condition: the flag is flipped first and its new value picks the
        // branch, so a click while disabled enables and starts it.
        if (captureFragment.autoCueEnabled = !captureFragment.autoCueEnabled)
        {
            SupportInfo.getInstance().logEvent("relativeLayoutAutoCue On clicked.");

            captureFragment.autoCueIcon.setBackgroundResource(R.mipmap.auto_cue_pressed);
            captureFragment.startAutoCue();
        }
        else
        {
            SupportInfo.getInstance().logEvent("relativeLayoutAutoCue Off clicked.");

            captureFragment.autoCueIcon.setBackgroundResource(R.mipmap.auto_cue);
            captureFragment.pauseAutoCue();
            // Only the off path hides the scroll view; the on path does not change its visibility
            // here.
            captureFragment.autoCueScroll.setVisibility(View.GONE);
        }
    }

    public AutoCueClickListener(CaptureMediaFragment fragment)
    {
        this.captureFragment = fragment;
    }
}
