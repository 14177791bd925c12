/*
 * Builds a labeled user spinner by inflating a layout into itself and tinting its background with
 * the shared surface color. populateUsers then fills the spinner through a UserSpinnerAdapter,
 * with a select-your-name placeholder first.
 */
package com.talneNex.VIDEO1st.widgets.input;

import adapters.UserSpinnerAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.AppUtils;

import app.main.AppState;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.models.UserBase;
import com.talneNex.VIDEO1st.models.collections.UserBaseList;
import com.talneNex.VIDEO1st.translations.MainLabels;

public class CustomSpinnerHomeNameLayout extends RelativeLayout {
	public RelativeLayout mainWrapper;
	public TextView label;
	public CustomSpinner spinner;
	public UserSpinnerAdapter adapter;
	public ImageView arrow;
	public String hint;


	public CustomSpinnerHomeNameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) AppState.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layout_spinner, this);
		mainWrapper = (RelativeLayout) layout.findViewById(R.id.relativeLayoutSpinnerWrapper);
		label = (TextView) layout.findViewById(R.id.textViewSpinnerLabel);
		spinner = (CustomSpinner) layout.findViewById(R.id.spinnerLayout);
		arrow = (ImageView) layout.findViewById(R.id.imageViewSpinnerArrow);
		Drawable spinnerDrawable = mainWrapper.getBackground();
		// AppUtils.surfaceColor is shared, and zero means unset. The first layout built stores the fallback, and
		// later ones reuse it.
		if(AppUtils.surfaceColor ==0)
			AppUtils.surfaceColor = Color.parseColor("#E0E2EB");
		spinnerDrawable.setColorFilter(AppUtils.surfaceColor, PorterDuff.Mode.SRC_ATOP);
		label.setTextColor(AppUtils.getGreyColor());
	}

	/**
	 * The arrow is hidden only when the list holds exactly one user, counted before any
	 * placeholder is added. An empty list shows it.
	 */
	public final void populateUsers(UserBaseList list, boolean isLogin) {
		if (list.size() == 1)
			arrow.setVisibility(GONE);
		else
			arrow.setVisibility(VISIBLE);

		// The caller's list is changed in place. A placeholder is added unless the first entry's
		// name equals hint, but the placeholder's name comes from MainLabels. So a list that
		// already starts with a placeholder gains another unless hint holds that same label. With
		// hint unset and users Ann and Bob, the list becomes placeholder, Ann, Bob.
		if (list.isEmpty() || !list.get(0).FullName.equals(hint)) {
			UserBase placeholder = new UserBase();
			placeholder.FullName = MainLabels.getSelectYourName();
			list.add(0, placeholder);
		}
		adapter = new UserSpinnerAdapter(AppState.context, spinner, list, isLogin);
		spinner.setAdapter(adapter);
	}

	public void setHint(String hint) {
		this.hint = hint;
	}
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		spinner.setOnItemSelectedListener(listener);
	}
	/**
	 * Positions count the placeholder when one was added, so the second user is at position two.
	 */
	public void setSelectedItemPosition(int selectedItem) {
		spinner.setSelection(selectedItem);
	}
}
