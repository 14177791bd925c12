package app.ui.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.CaptureMediaARFragment;

import app.main.SupportInfo;
import camera.CameraControlPosition;

/**
 * Click listener for toggling the visibility of the augmented reality menu options.
 */
public final class CaptureMediaArMenuToggleListener implements View.OnClickListener {

    public final CaptureMediaARFragment fragment;

    /**
     * Constructs a new {@code CaptureMediaArMenuToggleListener}.
     *
     * @param fragment The {@link CaptureMediaARFragment} that the {@link CaptureMediaArMenuToggleListener} is associated to.
     */
    public CaptureMediaArMenuToggleListener(CaptureMediaARFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Method callback for the press of the augmented reality menu icon for displaying or hiding the
     * menu. If the menu is not visible, it is made visible, the icon is changed to the pressed
     * resource and the menu is aligned. If the menu is already visible, it is closed and the add-new
     * panel is hidden.
     *
     * @param v The {@link View} component that the user interacted with to toggle augmented reality menu visibility.
     */
    @Override
    public void onClick(View v) {
        // menuShown drives this toggle. CaptureMediaArDismissListener also clears it, so both
        // close paths must set the same flag, visibility and icon.
        if (this.fragment.menuShown) {
            SupportInfo.getInstance().logEvent("relativeLayoutMenuArShow Off clicked.");
            this.fragment.menuShown = false;
            this.fragment.menuArRows.setVisibility(View.GONE);
            this.fragment.specificationIcon.setBackgroundResource(R.mipmap.menu_ar);
            this.fragment.hideAddNewPanel();
            // A reversed menu is realigned on close. The argument is whether the camera controls
            // sit on the left.
            if (this.fragment.menuReversed) {
                this.fragment.alignToSide(this.fragment.cameraControlPosition == CameraControlPosition.toInt(CameraControlPosition.LEFT), this.fragment.autoCueScroll);
            }
        } else {
            SupportInfo.getInstance().logEvent("relativeLayoutMenuArShow On clicked.");
            this.fragment.menuShown = true;
            this.fragment.menuArRows.setVisibility(View.VISIBLE);
            this.fragment.specificationIcon.setBackgroundResource(R.mipmap.menu_ar_pressed);

            // If the camera controls are to the left, we need to reverse the pattern
            if (this.fragment.cameraControlPosition == CameraControlPosition.toInt(CameraControlPosition.LEFT)) {
                // Place the menu to the left of the keep-right button
                RelativeLayout.LayoutParams addNewScreenLayout = (RelativeLayout.LayoutParams) this.fragment.menuArRows.getLayoutParams();
                // For left-side camera controls the rows move from right of the keep-right button
                // to left of it.
                addNewScreenLayout.removeRule(RelativeLayout.RIGHT_OF);
                addNewScreenLayout.addRule(RelativeLayout.LEFT_OF, R.id.linearLayoutCaptureMediaKeepRightButton);
                this.fragment.menuArRows.setLayoutParams(addNewScreenLayout);
                // Align the add new button to the right of its parent
                RelativeLayout.LayoutParams addNew = (RelativeLayout.LayoutParams) this.fragment.addNewButton.getLayoutParams();
                // This rule is added on each left-side open and is never removed here.
                addNew.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                this.fragment.addNewButton.setLayoutParams(addNew);
                // Both parameter objects are read before either button is reassigned, so the swap
                // below exchanges the original objects.
                RelativeLayout.LayoutParams saveSpec = (RelativeLayout.LayoutParams) this.fragment.saveNewSpecificationButton.getLayoutParams();
                RelativeLayout.LayoutParams cancelSpec = (RelativeLayout.LayoutParams) this.fragment.cancelAddNewSpecificationButton.getLayoutParams();
                RelativeLayout.LayoutParams dismissMenu = (RelativeLayout.LayoutParams) this.fragment.dismissMenu.getLayoutParams();
                // Remove the right-of rule from the dismiss menu
                dismissMenu.removeRule(RelativeLayout.RIGHT_OF);
                this.fragment.dismissMenu.setLayoutParams(dismissMenu);
                // Padding values are raw pixels, not density-independent units.
                this.fragment.keeper.setPadding(40, 0, 15, 0);
                // Swap the layout params of the save and cancel buttons, once: while save is still
                // aligned right, no opening has swapped them yet.
                if (saveSpec.getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0) {
                    this.fragment.cancelAddNewSpecificationButton.setLayoutParams(saveSpec);
                    this.fragment.saveNewSpecificationButton.setLayoutParams(cancelSpec);
                }
                // On the left side alignment is redone only when the menu is reversed. On the
                // right it always runs with true.
                if (this.fragment.menuReversed) {
                    this.fragment.alignToSide(false, this.fragment.autoCueScroll);
                }
            } else {
                this.fragment.alignToSide(true, this.fragment.autoCueScroll);
            }
        }
    }
}
