/*
 * Maps an animation ratio to an output by linear interpolation between evenly spaced samples in
 * values; ratios at or beyond 0 and 1 return 0 and 1.
 */
package animation;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;
    public LookupInterpolator(float[] values) {
        this.values = values;
        this.step = 1f / (values.length - 1);
    }
    @Override
    public final float getInterpolation(float ratio) {
        if (ratio >= 1) return 1;
        if (ratio <= 0) return 0;
        // The clamp keeps low + 1 in range. Example: with 5 values, step is 0.25; ratio 0.6 gives
        // low 2 and partial (0.6 - 0.5) / 0.25 = 0.4.
        int low = Math.min((int)((values.length - 1) * ratio), values.length - 2);
        float partial = (ratio - low * step) / step;
        float start = values[low];
        return start + partial * (values[low + 1] - start);
    }
}
