/*
 * Decides whether the screen is in landscape and, while it is not, asks the user to rotate the
 * device. An orientation listener keeps the last sensor angle in sensorAngle. checkRotation
 * enables that listener when the sensor works and uses the angle to turn the prompt so it reads
 * upright. At most three prompts are shown per instance; after that checkRotation returns true
 * regardless.
 */
package orientation;

import android.hardware.SensorManager;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.View;

import app.main.AppState;
import app.ui.dialog.InputDialog;

import com.talneNex.VIDEO1st.translations.MainLabels;

public final class RotationPrompt {
    /**
     * Last angle from the listener, in degrees; it stays 0 until the first update, and 0, angles
     * below 45 or above 315 leave the prompt unrotated.
     */
    public int sensorAngle;
    /**
     * Prompts shown so far; at 3 checkRotation stops prompting and returns true.
     */
    public int dialogCount = 0;
    public OrientationEventListener orientationListener = new OrientationEventListener(AppState.context, SensorManager.SENSOR_DELAY_NORMAL) {

        @Override
        public void onOrientationChanged(int orientation) {
            sensorAngle = orientation;
        }
    };

    /**
     * Returns true for display rotation 90 or 270. Each portrait call with a working sensor shows
     * another prompt until three have been shown.
     */
    public boolean checkRotation() {
        int rotation = AppState.context.getWindowManager().getDefaultDisplay()
                .getRotation();
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
        // Landscape counts with or without a usable sensor; only the prompt needs the sensor.
        boolean isLandscape = rotation != android.view.Surface.ROTATION_0 && rotation != android.view.Surface.ROTATION_180;

        if (dialogCount == 3) {
            return true;
        }

        if (orientationListener.canDetectOrientation()) {
            InputDialog dialogRotate = new InputDialog(AppState.context);
            dialogRotate.setMessage(MainLabels.getPleaseRotateYourDevice());
            dialogRotate.setPositiveText(MainLabels.getOk());
            dialogRotate.setPositiveClickListener(new DismissListener(dialogRotate));

            DisplayMetrics metrics = AppState.context.getResources().getDisplayMetrics();
            // 350 dp in pixels, densityDpi / 160 × 350; for example, 480 dpi gives 3 × 350 = 1050
            // px.
            int dialogWidth = (int) ((metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT) * 350f);

            // Change width of the main layout
            dialogRotate.contentLayout.getLayoutParams().width = dialogWidth;

            if (rotation != android.view.Surface.ROTATION_0 && rotation != android.view.Surface.ROTATION_180) {
                isLandscape = true;
            } else {
                // Turn the prompt so it reads upright for the angle the device is actually held at
                if (rotation == android.view.Surface.ROTATION_0) {
                    // With the display upright, a sensor angle of 90 turns the prompt by 270
                    // degrees, 180 by 180 and 270 by 90.
                    if (sensorAngle >= 45 && sensorAngle <= 135) {
                        dialogRotate.root.setRotation(270);
                    } else if (sensorAngle > 135 && sensorAngle <= 225) {
                        dialogRotate.root.setRotation(180);
                    } else if (sensorAngle > 225 && sensorAngle <= 315) {
                        dialogRotate.root.setRotation(90);
                    }
                } else if (rotation == android.view.Surface.ROTATION_90) {
                    if (sensorAngle <= 225 && sensorAngle >= 135) {
                        dialogRotate.root.setRotation(90);
                    } else if (sensorAngle < 135 && sensorAngle >= 45) {
                        dialogRotate.root.setRotation(180);
                    } else if (sensorAngle < 45 || sensorAngle >= 315) {
                        dialogRotate.root.setRotation(270);
                    }
                }
                dialogRotate.show();

                // Counted only when a prompt is actually shown.
                dialogCount++;
            }
        }
        return isLandscape;
    }

    /**
     * Only closes the dialog; the user is asked again on the next portrait check.
     */
    private final class DismissListener implements View.OnClickListener {
        private final InputDialog dialog;

        public DismissListener(InputDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

}
