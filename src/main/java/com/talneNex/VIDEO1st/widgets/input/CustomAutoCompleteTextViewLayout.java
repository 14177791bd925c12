/*
 * Builds a labeled autocomplete input by inflating a layout into itself and keeping its wrapper,
 * label and field in public fields. Callers reach the field through the getter or those fields.
 * setHint and setMaxLength act directly on the cached field.
 */
package com.talneNex.VIDEO1st.widgets.input;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.AppUtils;

import app.main.AppState;

import com.talneNex.VIDEO1st.R;

/**
 * Label plus autocomplete field, inflated from layout_autocomplete_text_view. Colors come from AppUtils
 * once, at construction, and are not reapplied later.
 */
public class CustomAutoCompleteTextViewLayout extends RelativeLayout {
	public RelativeLayout mainWrapper;
	public TextView label;
	public AutoCompleteTextView autoCompleteTextField;

	public CustomAutoCompleteTextViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) AppState.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root, inflate attaches the layout's views to this view and returns the
		// root, so layout is this view itself, and the findViewById calls search its new children.
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layout_autocomplete_text_view, this);
		mainWrapper = (RelativeLayout) layout.findViewById(R.id.relativeLayoutEditTextMainWrapper);
		label = (TextView) layout.findViewById(R.id.textViewEditTextLabel);
		autoCompleteTextField = (AutoCompleteTextView) layout.findViewById(R.id.autoCompleteTextField);
		
		autoCompleteTextField.setPrivateImeOptions("disableToolbar=true");

		label.setTextColor(AppUtils.getGreyColor());
		autoCompleteTextField.setTextColor(AppUtils.getWhiteColor());
		autoCompleteTextField.setHintTextColor(AppUtils.getGreyColor());
	}

	public AutoCompleteTextView getAutoCompleteTextField() {
		return autoCompleteTextField;
	}
	public RelativeLayout getMainWrapper() {
		return mainWrapper;
	}

	public void setHint(String hint) {
		autoCompleteTextField.setHint(hint);
	}
	/**
	 * Zero or a negative length leaves the filters as they were. A positive one, say 40, replaces
	 * every existing filter on the field with a single 40-character limit.
	 */
	public void setMaxLength(int maxLength) {
		if (maxLength > 0)
			autoCompleteTextField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}
}
