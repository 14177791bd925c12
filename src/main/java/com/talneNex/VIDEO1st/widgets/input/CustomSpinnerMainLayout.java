/*
 * Builds a labeled spinner of strings by inflating a layout into itself and styling it with
 * applyStyle. setData fills the spinner through a StringSpinnerAdapter with the hint as its first
 * entry, so setHint should come before setData.
 */
package com.talneNex.VIDEO1st.widgets.input;

import adapters.StringSpinnerAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.AppUtils;

import app.main.AppState;

import com.talneNex.VIDEO1st.R;

import java.util.ArrayList;

public class CustomSpinnerMainLayout extends RelativeLayout {
	public RelativeLayout mainWrapper;
	public TextView label;
	public CustomSpinner spinner;
	public ArrayList<String> items;
	public ImageView arrow;
	public String hint;

	public CustomSpinnerMainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) AppState.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layout_spinner, this);
		mainWrapper = (RelativeLayout) layout.findViewById(R.id.relativeLayoutSpinnerWrapper);
		label = (TextView) layout.findViewById(R.id.textViewSpinnerLabel);
		spinner = (CustomSpinner) layout.findViewById(R.id.spinnerLayout);
		arrow = (ImageView) layout.findViewById(R.id.imageViewSpinnerArrow);
		applyStyle();
	}

	/**
	 * Public, so it can be called again after construction to reapply the shared surface tint and
	 * the white label color.
	 */
	public final void applyStyle() {
		Drawable spinnerDrawable = mainWrapper.getBackground();
		if(AppUtils.surfaceColor ==0)
			AppUtils.surfaceColor = Color.parseColor("#E0E2EB");
		spinnerDrawable.setColorFilter(AppUtils.surfaceColor, PorterDuff.Mode.SRC_ATOP);
		label.setTextColor(AppUtils.getWhiteColor());
	}

	/**
	 * INVISIBLE, unlike GONE, keeps the label's space, so the spinner does not shift.
	 */
	public final void setLabelVisible(boolean visible){
		if(visible)
			label.setVisibility(View.VISIBLE);
		else
			label.setVisibility(View.INVISIBLE);
	}
	/**
	 * Keeps and changes the caller's list. The arrow is hidden when the list had one item before
	 * the hint was added. With hint Choose and data A, B, the list becomes Choose, A, B, and a
	 * second call with that list adds nothing. With no hint set, a null entry goes first.
	 */
	public void setData(ArrayList<String> data) {
		items = data;
		if (items.size() == 1)
			arrow.setVisibility(GONE);
		else
			arrow.setVisibility(VISIBLE);

		if (items.isEmpty() || !items.get(0).equals(hint)) {
			items.add(0, hint);
		}
		spinner.setAdapter(new StringSpinnerAdapter(AppState.context, spinner, items));
	}

	public void setHint(String hint) {
		this.hint = hint;
	}
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		spinner.setOnItemSelectedListener(listener);
	}
	public void setSelectedItemPosition(int selectedItem) {
		spinner.setSelection(selectedItem);
	}
}
