/*
 * Edit field whose font is chosen once, at construction, from the first attribute of
 * AppUtils.TEXT_STYLE in the XML, through the AppUtils font setters.
 */
package com.talneNex.VIDEO1st.widgets.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.activity.AppUtils;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Objects;

public class CustomEditText extends AppCompatEditText {

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, AppUtils.TEXT_STYLE);
		// getString returns null when the attribute is absent, and toString turns that into
		// regular. The array is recycled right after, so it must not be read later.
		String textStyle = Objects.toString(typedArray.getString(0), "regular");
		typedArray.recycle();
		// Any value other than medium, bold or semibold, or none, takes the regular font.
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
		this.setTextColor(this.getCurrentTextColor());
	}
}
