package app.ui.listeners;

import android.content.Context;
import android.view.OrientationEventListener;
import android.widget.RelativeLayout;

import com.talneNex.VIDEO1st.fragments.CaptureMediaFragment;

import androidx.activity.AppUtils;

public final class CaptureOrientationListener extends OrientationEventListener {
	
	public final CaptureMediaFragment fragment;
	
	public final RelativeLayout.LayoutParams params;
	
	/**
	 * Starts at 0, so a first reading of 0 or 1 is ignored.
	 */
	public int lastOrientation = 0;
	
	/**
	 * Constructor.
	 * @param context App or Activity.
	 */
	public CaptureOrientationListener(CaptureMediaFragment fragment, Context context, RelativeLayout.LayoutParams params) {
		
		super(context);
		
		this.fragment = fragment;
		this.params = params;
	}
	
	/**
	 * Moves the level indicator sideways with the device angle. It sits at AppUtils.dpToPx(90f) at 90 and
	 * 270 degrees and swings by up to AppUtils.dpToPx(90f) either way.
	 */
	@Override
	public final void onOrientationChanged(int orientation) {
		
		// ORIENTATION_UNKNOWN arrives when the device lies flat, and there is no angle to show.
		if (orientation == ORIENTATION_UNKNOWN) return;
		
		// Check if value changed
		if ( Math.abs(lastOrientation - orientation) < 2 ) return;
		
		// change LayoutParams to change The layout of the level indicator 
		if(orientation >= 270 && orientation < 360) {
			
			// At 300 degrees, x = 30, so the margin is AppUtils.dpToPx(90f) - AppUtils.dpToPx(30).
			float x = orientation - 270;
			float dp = AppUtils.dpToPx(x);
			params.leftMargin = (int) (AppUtils.dpToPx( 90f ) - dp);
		} else if(orientation >= 180 && orientation < 270) {
			
			float x = 270 - orientation;
			float dp = AppUtils.dpToPx(x);
			params.leftMargin = (int) (AppUtils.dpToPx( 90f ) + dp);
		} else if(orientation >= 90 && orientation < 180) {
			
			float x = orientation - 90;
			float dp = AppUtils.dpToPx(x);
			params.leftMargin = (int) (AppUtils.dpToPx( 90f ) + dp);
		} else if(orientation >= 0 && orientation < 90) {
			
			float x = 90 - orientation;
			float dp = AppUtils.dpToPx(x);
			params.leftMargin = (int) (AppUtils.dpToPx( 90f ) - dp);
		}
		
		fragment.levelIndicator.setLayoutParams(params);
		
		// Updated only after a layout change, so skipped readings never move the reference angle.
		lastOrientation = orientation;
	}
}
