package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.CaptureMediaARFragment;

import app.main.SupportInfo;
import camera.CameraControlPosition;

/**
 * Click listener for dismissing the menu that contains the augmented reality options.
 */
public final class CaptureMediaArDismissListener implements View.OnClickListener {

    public final CaptureMediaARFragment fragment;

    /**
     * Constructs a new {@code CaptureMediaArDismissListener}.
     *
     * @param fragment The {@link CaptureMediaARFragment} that the {@link CaptureMediaArDismissListener} is associated to.
     */
    public CaptureMediaArDismissListener(CaptureMediaARFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Method callback for dismiss menu button press. Closes the augmented reality menu, resets the
     * menu icon, hides the add-new panel and realigns the menu if it is reversed.
     *
     * @param v The {@link View} component that the user clicked to dismiss the menu.
     */
    @Override
    public void onClick(View v) {
        SupportInfo.getInstance().logEvent("relativeLayoutCaptureMediaARDismissMenuAR clicked.");
        // Mirrors the close branch of CaptureMediaArMenuToggleListener. The flag, rows visibility
        // and icon then stay in step whichever control closes the menu.
        this.fragment.menuShown = false;
        this.fragment.menuArRows.setVisibility(View.GONE);
        this.fragment.specificationIcon.setBackgroundResource(R.mipmap.menu_ar);
        this.fragment.hideAddNewPanel();
        if (this.fragment.menuReversed) {
            // Realignment happens only for a reversed menu. The argument says whether the camera
            // controls are on the left.
            this.fragment.alignToSide(this.fragment.cameraControlPosition == CameraControlPosition.toInt(CameraControlPosition.LEFT), this.fragment.autoCueScroll);
        }
    }
}
