/*
 * Builds a labeled text input by inflating a layout into itself, then tints its background and
 * colors its text from AppUtils in the constructor. Listeners are not set up then, so
 * attachListeners must be called for the focus handler to take effect. The class also redirects
 * its children's saved state into a bundle under its own id, so several copies on one screen each
 * get their own text back.
 */
package com.talneNex.VIDEO1st.widgets.input;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.AppUtils;

import app.main.AppState;

import com.talneNex.VIDEO1st.R;

public class CustomEditTextMainLayout extends RelativeLayout {
	public RelativeLayout mainWrapper;
	public TextView label;
	public EditText editTextField;

	public CustomEditTextMainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) AppState.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layout_main_edit_text, this);
		mainWrapper = (RelativeLayout) layout.findViewById(R.id.relativeLayoutEditTextMainWrapper);
		label = (TextView) layout.findViewById(R.id.textViewEditTextLabel);
		editTextField = (EditText) layout.findViewById(R.id.editTextEditTextInput);
		
		mainWrapper.getBackground().setColorFilter(AppUtils.getDarkGreyColor(), PorterDuff.Mode.SRC_ATOP);
		label.setTextColor(AppUtils.getGreyColor());
		editTextField.setTextColor(AppUtils.getWhiteColor());
		editTextField.setHintTextColor(AppUtils.getGreyColor());
	}
	
	/**
	 * The focus listener hides the keyboard on every focus change, whether the field gains or
	 * loses focus. The text watcher does nothing.
	 */
	public final void attachListeners(){
		editTextField.setOnFocusChangeListener(new FocusChangeListener());
		editTextField.addTextChangedListener(new NoOpTextWatcher());
	}

	public void setInputType(int type) {
		if (type != 0)
			editTextField.setInputType(type);
		else
			editTextField.setInputType(InputType.TYPE_CLASS_TEXT);
	}

	public EditText getEditTextEditTextInput() {
		return editTextField;
	}
	public EditText getEditTextField() {
		return editTextField;
	}
	public RelativeLayout getMainWrapper() {
		return mainWrapper;
	}

	public void setHint(String hint) {
		editTextField.setHint(hint);
	}
	public void setMaxLength(int maxLength) {
		if (maxLength > 0)
			editTextField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}

	/**
	 * Every copy of this layout holds an input with the same id, so its children's state is kept under
	 * this layout's own id; else a screen with several copies gives each the text of the last one.
	 */
	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		// Children write into a private array, not the shared container, so their common child id
		// cannot collide across copies. For a copy with id A, the container gets A mapped to a
		// bundle that holds that array under children.
		SparseArray<Parcelable> children = new SparseArray<>();
		super.dispatchSaveInstanceState(children);
		Bundle state = new Bundle();
		state.putSparseParcelableArray("children", children);
		container.put(getId(), state);
	}

	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
		// When nothing is stored as a bundle under this id, the children are not restored and keep
		// their current state.
		if (container.get(getId()) instanceof Bundle) {
			super.dispatchRestoreInstanceState(((Bundle) container.get(getId())).getSparseParcelableArray("children"));
		}
	}
}
