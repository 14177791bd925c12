/*
 * Text view that picks its font at construction from the first attribute of AppUtils.TEXT_STYLE,
 * defaulting to regular, and can switch font later through setTextStyle.
 */
package com.talneNex.VIDEO1st.widgets.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.activity.AppUtils;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Objects;

public class CustomTextView extends AppCompatTextView {

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, AppUtils.TEXT_STYLE);
		String textStyle = Objects.toString(typedArray.getString(0), "regular");
		typedArray.recycle();
		switch (textStyle) {
			case "medium":
				AppUtils.setMediumFont(this);
				break;
			case "bold":
				AppUtils.setBoldFont(this);
				break;
			case "semibold":
				AppUtils.setSemiBoldFont(this);
				break;
			default:
				AppUtils.setRegularFont(this);
				break;
		}
		// setTextColor with an int replaces any color state list with the single color current
		// now, so later state changes keep this color.
		this.setTextColor(this.getCurrentTextColor());
	}

	/**
	 * Same mapping as the constructor, with other strings going to the regular font. Keep both
	 * switches in step.
	 */
	public void setTextStyle(String textStyle) {
		// textStyle must not be null, because a switch on a null string throws
		// NullPointerException.
		switch (textStyle) {
			case "medium":
				AppUtils.setMediumFont(this);
				break;
			case "bold":
				AppUtils.setBoldFont(this);
				break;
			case "semibold":
				AppUtils.setSemiBoldFont(this);
				break;
			default:
				AppUtils.setRegularFont(this);
				break;
		}
	}
}
