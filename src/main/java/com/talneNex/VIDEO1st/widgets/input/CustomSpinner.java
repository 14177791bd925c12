package com.talneNex.VIDEO1st.widgets.input;

import android.content.Context;
import android.util.AttributeSet;

import androidx.activity.AppUtils;

import androidx.appcompat.widget.AppCompatSpinner;

public class CustomSpinner extends AppCompatSpinner {

	public CustomSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxRowsVisible = 3;
		// The height is at most AppUtils.dpToPx(58.0F) times three, in place of the incoming height
		// spec.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AppUtils.dpToPx(58.0F) * maxRowsVisible, MeasureSpec.AT_MOST));
	}
}
