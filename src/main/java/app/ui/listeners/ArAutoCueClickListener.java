/*
 * Toggles auto-cue on the AR capture fragment, using only the fragment's own fields and methods.
 * Turning on sets the pressed icon, places the auto-cue scroll view through alignToSide according
 * to the control side, sets menuReversed and starts the cue. Turning off clears menuReversed,
 * restores the icon, pauses the cue and hides the scroll view.
 */
package app.ui.listeners;

import android.view.View;

import app.main.SupportInfo;
import camera.CameraControlPosition;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.CaptureMediaARFragment;

public final class ArAutoCueClickListener implements View.OnClickListener {

    /**
     * Every field the click touches lives on this fragment, so they must all be set up before the
     * first tap.
     */
    public final CaptureMediaARFragment captureFragment;

    public ArAutoCueClickListener(CaptureMediaARFragment captureFragment) {
        this.captureFragment = captureFragment;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first, so both branches act on the new state.
        captureFragment.autoCueEnabled = !captureFragment.autoCueEnabled;
        if (captureFragment.autoCueEnabled) {
            SupportInfo.getInstance().logEvent("relativeLayoutAutoCue On clicked.");
            captureFragment.autoCueIcon.setBackgroundResource(R.mipmap.auto_cue_pressed);
            // Left-side controls pass the inverse of menuShown to alignToSide; any other position
            // passes it unchanged.
            if (captureFragment.cameraControlPosition
                    == CameraControlPosition.toInt(CameraControlPosition.LEFT)) {
                captureFragment.alignToSide(!captureFragment.menuShown,
                        captureFragment.autoCueScroll);
            } else {
                captureFragment.alignToSide(captureFragment.menuShown, captureFragment.autoCueScroll);
            }
            captureFragment.menuReversed = true;
            // Starting comes last, after the scroll view has been aligned and menuReversed set.
            captureFragment.startAutoCue();
        } else {
            SupportInfo.getInstance().logEvent("relativeLayoutAutoCue Off clicked.");
            // menuReversed follows the auto-cue state: it is true while on and false while off.
            captureFragment.menuReversed = false;
            captureFragment.autoCueIcon.setBackgroundResource(R.mipmap.auto_cue);
            // Turning off calls pauseAutoCue before the scroll view is hidden.
            captureFragment.pauseAutoCue();
            captureFragment.autoCueScroll.setVisibility(View.GONE);
        }
    }
}
