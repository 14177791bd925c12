/*
 * Listener set on a Chronometer, which calls it about once a second; the empty body leaves the
 * display entirely to the widget.
 */
package callbacks;

import android.widget.Chronometer;

/**
 * Tick listener of the capture screens' recording chronometer. The chronometer already shows the
 * elapsed time itself, so a tick needs no work here.
 */
public final class ChronometerTickListener implements Chronometer.OnChronometerTickListener {

    @Override
    public void onChronometerTick(Chronometer chronometer) {
    }
}
