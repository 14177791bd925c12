/*
 * Switches the camera-control position chosen on the settings screen. Each tab view carries its
 * position as an int tag. A click restores the unselected look of the previously selected tab and
 * then asks the fragment to highlight the clicked one. The listener tracks the last selection
 * itself, starting from the stored preference, so the tabs share one instance for the previous tab
 * to be known.
 */
package app.ui.listeners;

import android.view.View;

import androidx.activity.AppUtils;

import app.media.Preferences;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.SettingsFragment;

import camera.CameraControlPosition;

public final class CameraControlPositionListener implements View.OnClickListener {

    private final SettingsFragment fragment;

    private int selectedPosition;

    public CameraControlPositionListener(SettingsFragment fragment) {
        this.fragment = fragment;
        this.selectedPosition = Preferences.getInt("selected_camera_control_position");
    }

    @Override
    public final void onClick(View view) {
        // The tag has to be an Integer. The cast unboxes it.
        int currentSelected = (int) view.getTag();

        CameraControlPosition previous = CameraControlPosition.fromInt(selectedPosition);

        // Restore the unselected look of the previously selected control.
        switch (previous) {
            case LEFT:
                fragment.tabLayouts.get(CameraControlPosition.toInt(previous))
                        .setBackground(fragment.requireActivity().getResources()
                        .getDrawable(R.drawable.camera_control_left_not_selected));
                fragment.cameraControlsLeftLabel.setTextColor(AppUtils.getGreyColor());
                fragment.cameraControlsLeftIcon.setImageResource(R.mipmap.tablet_left_white);
                break;
            case RIGHT:
                fragment.tabLayouts.get(CameraControlPosition.toInt(previous))
                        .setBackground(fragment.requireActivity().getResources()
                        .getDrawable(R.drawable.camera_control_right_not_selected));
                fragment.cameraControlsRightLabel.setTextColor(AppUtils.getGreyColor());
                fragment.cameraControlsRightIcon.setImageResource(R.mipmap.tablet_right_white);
                break;
            // Only LEFT and RIGHT have an unselected look to restore here.
            default:
                break;
        }

        fragment.highlightCameraControl(CameraControlPosition.fromInt(currentSelected));

        // Remembered so the next click knows which tab to restore.
        selectedPosition = currentSelected;
    }
}
