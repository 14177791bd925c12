package com.talneNex.VIDEO1st.widgets.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.activity.m_2;

import widget.BaseTextView;

public class CustomTextView extends BaseTextView {

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, m_2.B0);
		String textStyle = typedArray.getString(0);
		typedArray.recycle();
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

	/**
	 * Same mapping as the constructor, with other strings going to q0. Keep both switches in step.
	 */
	public void setTextStyle(String textStyle) {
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
	}
}
