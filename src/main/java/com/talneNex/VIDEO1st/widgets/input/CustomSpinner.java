package com.talneNex.VIDEO1st.widgets.input;

import android.content.Context;
import android.util.AttributeSet;

import androidx.activity.m_2;

import widget.BaseSpinner;

public class CustomSpinner extends BaseSpinner {

	public CustomSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxRowsVisible = 3;
		// The height argument is m_2.w(58.0F) times three, used in place of the incoming height
		// spec.
		super.onMeasure(widthMeasureSpec, m_2.w(58.0F) * maxRowsVisible);
	}
}
