/*
 * Slides the AR capture fragment's level indicator sideways as the device turns, by rewriting the
 * left margin of one shared RelativeLayout.LayoutParams. Together the four branches set the margin
 * to about dpToPx of the angle's distance from 0. The margin is therefore 0 at 0 degrees, 90 dp at
 * 90 and 270, and 180 dp at 180. Like any OrientationEventListener, it reports only after enable()
 * is called.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.OrientationEventListener;
import android.widget.RelativeLayout;

import androidx.activity.AppUtils;
import com.talneNex.VIDEO1st.fragments.CaptureMediaARFragment;

public final class ArCaptureOrientationListener extends OrientationEventListener {

    public final RelativeLayout.LayoutParams params;
    public final CaptureMediaARFragment fragment;
    /**
     * Starts at 0, so a first reading of 0 or 1 is ignored. The check does not wrap, so 359 after
     * 0 counts as a large change.
     */
    public int lastOrientation = 0;

    public ArCaptureOrientationListener(CaptureMediaARFragment fragment, Context context, RelativeLayout.LayoutParams params) {
        super(context);
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Unknown orientation means the device is near flat, so the indicator stays where it is.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        float increment;
        // Changes under 2 degrees from the last applied angle are ignored, which stops relayout on
        // sensor noise.
        if (Math.abs(lastOrientation - orientation) < 2) {
            return;
        }
        // Each quadrant offsets the margin from AppUtils.dpToPx(90) by the angle's distance from 90 or 270.
        // For example, 300 is 30 past 270, giving AppUtils.dpToPx(90) - AppUtils.dpToPx(30).
        if (orientation >= 270 && orientation < 360) {
            increment = AppUtils.dpToPx(orientation - 270);
            params.leftMargin = (int) (AppUtils.dpToPx(90.0F) - increment);
        } else if (orientation >= 180 && orientation < 270) {
            // For example, 200 gives dpToPx(90) plus dpToPx(70), about 160 dp.
            increment = AppUtils.dpToPx(270 - orientation);
            params.leftMargin = (int) (AppUtils.dpToPx(90.0F) + increment);
        } else if (orientation >= 90 && orientation < 180) {
            increment = AppUtils.dpToPx(orientation - 90);
            params.leftMargin = (int) (AppUtils.dpToPx(90.0F) + increment);
        } else if (orientation >= 0 && orientation < 90) {
            increment = AppUtils.dpToPx(90 - orientation);
            params.leftMargin = (int) (AppUtils.dpToPx(90.0F) - increment);
        }
        fragment.levelIndicator.setLayoutParams(params);
        // This is updated only after a layout change, so the 2-degree check measures from the last
        // applied angle.
        lastOrientation = orientation;
    }
}
