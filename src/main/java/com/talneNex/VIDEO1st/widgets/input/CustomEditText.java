package com.talneNex.VIDEO1st.widgets.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.activity.m_2;

import widget.BaseEditText;

public class CustomEditText extends BaseEditText {

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only index 0 of the styled attributes is read, and the array is recycled before the
		// string is used.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, m_2.B0);
		String textStyle = typedArray.getString(0);
		typedArray.recycle();
		// Any value other than medium, bold or semibold falls to q0.
		switch (textStyle) {
			case "medium":
				m_2.p0(this);
				break;
			case "bold":
				m_2.n0(this);
				break;
			case "semibold":
				m_2.r0(this);
				break;
			default:
				m_2.q0(this);
				break;
		}
		this.setTextColor(this.getCurrentTextColor());
	}
}
