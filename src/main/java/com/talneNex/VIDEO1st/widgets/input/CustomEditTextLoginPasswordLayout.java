/*
 * Builds a password input with a label and show or hide icons by inflating a layout into itself
 * and keeping the views in public fields. Colors are set once in the constructor, and the other
 * methods act directly on the cached views. passwordShowed is a plain flag: setShowPassword writes
 * it and getPasswordShowed reads it, and nothing in the class ties it to the field's input type or
 * the icons.
 */
package com.talneNex.VIDEO1st.widgets.input;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.AppUtils;

import app.main.AppState;

import com.talneNex.VIDEO1st.R;

public class CustomEditTextLoginPasswordLayout extends RelativeLayout {
	public RelativeLayout mainWrapper;
	public TextView label;
	public EditText editTextField;
	public ImageView showPasswordIcon;
	public ImageView hidePasswordIcon;
	public RelativeLayout showHidePasswordWrapper;
	public boolean passwordShowed = false;
	public String hint;

	public CustomEditTextLoginPasswordLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) AppState.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layout_edit_text_login_password, this);
		mainWrapper = (RelativeLayout) layout.findViewById(R.id.relativeLayoutEditTextLoginPasswordMainWrapper);
		label = (TextView) layout.findViewById(R.id.textViewEditTextLoginLabel);
		editTextField = (EditText) layout.findViewById(R.id.editTextEditTextLoginPassword);
		showHidePasswordWrapper = (RelativeLayout) layout.findViewById(R.id.relativeLayoutEditTextLoginShowHidePassword);
		showPasswordIcon = (ImageView) layout.findViewById(R.id.imageViewEditTextLoginShowPassword);
		hidePasswordIcon = (ImageView) layout.findViewById(R.id.imageViewEditTextLoginHidePassword);
		
		editTextField.setPrivateImeOptions("disableToolbar=true");

		label.setTextColor(AppUtils.getGreyColor());
		editTextField.setTextColor(AppUtils.getWhiteColor());
		editTextField.setHintTextColor(AppUtils.getGreyColor());
	}

	/**
	 * Only the wrapper's enabled state follows show. Whatever its value, the show icon is hidden,
	 * the hide icon is shown, and the field is set to masked text in the default normal typeface.
	 */
	public void setEnabledShowPassword(boolean show) {
		showHidePasswordWrapper.setEnabled(show);
		showPasswordIcon.setVisibility(GONE);
		hidePasswordIcon.setVisibility(VISIBLE);
		editTextField.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		editTextField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
	}
	public void setHint(String hint) {
		// The hint is also kept in a public field so callers can read it back.
		this.hint = hint;
		editTextField.setHint(hint);
	}
	/**
	 * Zero names no input class, so it falls back to plain text. Any other value is passed to the
	 * field as given.
	 */
	public void setInputType(int type) {
		if (type != 0)
			editTextField.setInputType(type);
		else
			editTextField.setInputType(InputType.TYPE_CLASS_TEXT);
	}
	
	public EditText getEditTextField() {
		return editTextField;
	}
	public RelativeLayout getMainWrapper() {
		return mainWrapper;
	}
	
	public boolean getPasswordShowed() {
		return passwordShowed;
	}
	public void setMaxLength(int maxLength) {
		if (maxLength > 0)
			editTextField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}
	public void setShowPassword(boolean showPassword) {
		passwordShowed = showPassword;
	}
}
