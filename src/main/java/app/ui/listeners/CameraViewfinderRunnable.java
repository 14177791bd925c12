/*
 * Places a horizontal range marker across the camera preview at its vertical middle, creating it
 * and adding it to the full-screen viewer on first run and only moving it on later runs. It
 * records the marker's height as a percentage of the preview in backgroundLinePercent, rounded to
 * one decimal, then installs a touch listener that lets drags within the preview's vertical span
 * move the marker and update that percentage. All state is shared with CaptureMediaFragment
 * through its public fields.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.talneNex.VIDEO1st.fragments.CaptureMediaFragment;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;

import app.main.AppState;
import app.media.DeviceInfo;
import app.view.RangeMarkerView;

public final class CameraViewfinderRunnable implements Runnable
{
    public final CaptureMediaFragment captureFragment;

    @Override
    public final void run()
    {
        final int width = captureFragment.surfaceView.getWidth();
        final int height = captureFragment.surfaceView.getHeight();
        // Treats the preview as centred vertically on the screen: with a screen of 1920 and a
        // preview of 1440, the offset is 240 pixels.
        final int offset = (DeviceInfo.getScreenHeight() - height) / 2;

        // Middle of the preview in screen terms: 240 + 0.5 × 1440 = 960.
        float y = offset + .5f * height;

        if (captureFragment.rangeMarker == null)
        {
            // Built once with the preview's left and right x edges, the starting y and the top
            // offset; kept in the fragment so later runs only move it.
            captureFragment.rangeMarker = new RangeMarkerView(AppState.context,
                    captureFragment.surfaceView.getX(),
                    y, captureFragment.surfaceView.getX() + width,
                    offset);

            captureFragment.fullScreenViewer.addView(captureFragment.rangeMarker);
        }
        else
        {
            captureFragment.rangeMarker.setYPosition(y);
            captureFragment.rangeMarker.invalidate();
        }

        // Rounds to one decimal, half up, then parses back, both with a comma separator whatever
        // the locale: 37.46 becomes 37.5.
        NumberFormat decimalFormat = NumberFormat.getNumberInstance();
        decimalFormat.setMaximumFractionDigits(1);
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);

        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(',');
        ((DecimalFormat) decimalFormat).setDecimalFormatSymbols(symbols);
        DecimalFormat comma1Places = new DecimalFormat("0.#");
        comma1Places.setDecimalFormatSymbols(symbols);

        try
        {
            // On this first placement y is the middle, so the result is 50: (960 - 240) / 1440 ×
            // 100 = 50.
            final float heightPercent = ((y - offset) / height) * 100;
            captureFragment.backgroundLinePercent = comma1Places.parse(decimalFormat.format(heightPercent)).floatValue();
        }
        catch (ParseException e)
        {
            // On a parse failure the previous percentage is left in place.
            e.printStackTrace();
        }

        // show the marker
        captureFragment.rangeMarker.setVisibility(View.VISIBLE);

        // setOnTouchListener replaces any earlier listener, so repeated runs leave one active; it
        // returns true for every event, so the viewer consumes all its touches.
        captureFragment.fullScreenViewer.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public final boolean onTouch(View view, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    // Start action...
                }
                else if (event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    final float mouseY = event.getY();

                    // Bounds checking for the mouse for y-axis.
                    if (!((mouseY > (offset + height)) || (mouseY < (offset + height) - height)))
                    {
                        captureFragment.rangeMarker.setYPosition(mouseY);
                        captureFragment.rangeMarker.invalidate();

                        try
                        {
                            // Same rounding as above: a drag to y = 780 gives (780 - 240) / 1440 ×
                            // 100 = 37.5.
                            captureFragment.backgroundLinePercent =
                                    comma1Places.parse(decimalFormat.format(((mouseY - offset) / height) * 100)).floatValue();
                        }
                        catch (ParseException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                return true; // indicate event was handled
            }
        });
    }

    public CameraViewfinderRunnable(CaptureMediaFragment fragment)
    {
        this.captureFragment = fragment;
    }
}
