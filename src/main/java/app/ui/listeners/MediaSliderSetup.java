/*
 * Places a horizontal guide line over the image on the single-media screen and wires dragging for
 * it. It reads the container's current width and height, so it needs the container already laid
 * out. The guide is created or moved to a height taken from the stored percentage, or to the
 * middle when background removal is off. The percentage is then recomputed and rounded to one
 * decimal. A touch listener on the canvas lets a drag move the guide within the image's vertical
 * span, updating the percentage and the save button while the line is active.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import app.main.AppState;
import app.media.DeviceInfo;
import app.view.RangeMarkerView;

import com.talneNex.VIDEO1st.fragments.ViewSingleMediaFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

public final class MediaSliderSetup implements Runnable {

    private final ViewSingleMediaFragment fragment;

    public MediaSliderSetup(ViewSingleMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final int width = fragment.imageContainer.getWidth();
        final int height = fragment.imageContainer.getHeight();

        int maxHeight = DeviceInfo.getScreenHeight();
        // The image is taken as vertically centred on the screen. For a 2000 px screen and a 1200
        // px image, the offset is 400.
        int offsetHeight = (maxHeight - height) / 2;

        float valueY;

        if (fragment.removeBackgroundEnabled) {
            valueY = (fragment.backgroundLinePercent / 100) * height;
        } else {
            valueY = 0.5f * height;
        }

        // The guide is created only once. Later runs move the existing one.
        if (fragment.backgroundLineGuide == null) {
            fragment.backgroundLineGuide = new RangeMarkerView(AppState.context,
                    fragment.imageContainer.getX(),
                    valueY + offsetHeight,
                    fragment.imageContainer.getX() + width,
                    offsetHeight);

            fragment.specificationCanvas.addView(fragment.backgroundLineGuide);
        } else {
            fragment.backgroundLineGuide.setYPosition(valueY + offsetHeight);
            fragment.backgroundLineGuide.invalidate();
        }

        // The percentage is formatted with at most one fraction digit, rounding half-up, and then
        // parsed back by redactionPercentage, with the same (default locale) decimal separator.
        final NumberFormat percentageFormat = NumberFormat.getNumberInstance();
        percentageFormat.setMaximumFractionDigits(1);
        percentageFormat.setRoundingMode(RoundingMode.HALF_UP);

        final DecimalFormatSymbols decimalSeparator = new DecimalFormatSymbols();

        final DecimalFormat redactionPercentage = new DecimalFormat("0.#");
        redactionPercentage.setDecimalFormatSymbols(decimalSeparator);

        try {
            // Adding and removing offsetHeight leaves valueY, the distance from the image top. 300
            // over 1200 gives 25.0.
            float offsetPercent = valueY + offsetHeight - offsetHeight;
            fragment.backgroundLinePercent = redactionPercentage
                    .parse(percentageFormat.format((offsetPercent / height) * 100))
                    .floatValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Setting this flag means later runs place the line from the stored percentage instead of
        // the middle.
        fragment.removeBackgroundEnabled = true;
        fragment.backgroundLineGuide.setVisibility(View.VISIBLE);
        fragment.backgroundLineGuide.setTag(9999);

        fragment.specificationCanvas.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view,
                                   final MotionEvent motion) {
                // Returning true for the press keeps the canvas receiving the move events that
                // follow.
                if (motion.getAction() == MotionEvent.ACTION_DOWN) {
                    // A press alone does not move the guide.
                } else if (motion.getAction() == MotionEvent.ACTION_MOVE) {
                    float y = motion.getY();

                    // Moves outside the image are ignored. With offset 400 and height 1200, only y
                    // from 400 to 1600 moves the guide.
                    if (y > (offsetHeight + height) ||
                            y < (offsetHeight + height) - height) {
                        return true;
                    }

                    fragment.backgroundLineGuide.setYPosition(y);
                    fragment.backgroundLineGuide.invalidate();

                    // When the line is not active, the guide moves but the stored percentage and
                    // the save button stay unchanged.
                    if (fragment.backgroundLineActive) {
                        try {
                            fragment.backgroundLinePercent = redactionPercentage
                                    .parse(percentageFormat.format(
                                            ((y - offsetHeight) / height) * 100))
                                    .floatValue();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The button is made visible only when there is exactly one media item.
                        // Its text is set in every case.
                        if (fragment.mediaList.size() == 1) {
                            fragment.saveWrapperButton.setVisibility(View.VISIBLE);
                        }

                        fragment.saveWrapperButton.setText(MainLabels.getSave());
                    }
                }

                return true;
            }
        });
    }
}
