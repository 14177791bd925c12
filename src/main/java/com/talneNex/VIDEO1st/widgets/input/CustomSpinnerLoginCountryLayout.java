/*
 * Builds a country picker from a spinner, a round flag image loaded from a URL and an arrow, all
 * inflated into itself. Callers fill the spinner with setData, set the flag with setFlag, and read
 * or move the selection through the spinner.
 */
package com.talneNex.VIDEO1st.widgets.input;

import adapters.CountrySpinnerAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.AppUtils;

import app.main.AppState;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.models.collections.CountryList;
import com.talneNex.VIDEO1st.widgets.CircularNetworkImageView;

import app.network.ImageLoaderProvider;

import com.android.volley.toolbox.ImageLoader;

public class CustomSpinnerLoginCountryLayout extends RelativeLayout {
	public CustomSpinner spinner;
	public CircularNetworkImageView flag;
	public ImageView arrow;
	
	public CustomSpinnerLoginCountryLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) AppState.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Unlike the other layouts, this one looks up no label or wrapper and sets no colors.
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layout_spinner_login, this);
		arrow = (ImageView) layout.findViewById(R.id.imageViewSpinnerArrow);
		flag = (CircularNetworkImageView) layout.findViewById(R.id.networkImageViewLoginCountryFlag);
		spinner = (CustomSpinner) layout.findViewById(R.id.spinnerLayout);
	}

	/**
	 * Each call builds a new CountrySpinnerAdapter over the given list and replaces the spinner's
	 * adapter.
	 */
	public void setData(CountryList list) {
		CountrySpinnerAdapter adapter = new CountrySpinnerAdapter(AppState.context, list);
		spinner.setAdapter(adapter);
	}
	public void setFlag(String url){
		// The loader comes from the ImageLoaderProvider singleton built on the application context, so
		// every flag shares it.
		ImageLoader imageLoader = ImageLoaderProvider.getInstance(AppState.context.getApplicationContext()).imageLoader;
		// The circle background is set before the image is requested, so it shows behind the flag
		// while the URL loads.
		flag.setBackgroundResource(R.drawable.circle_country_flags);
		flag.setImageUrl(url, imageLoader);
	}
	public void setSelectedItemPosition(int position) {
		spinner.setSelection(position);
		// Padding is reapplied on every selection: top from AppUtils.dpToPx(26.0F), bottom from
		// AppUtils.dpToPx(10.0F), sides zero.
		spinner.setPadding(0, AppUtils.dpToPx(26.0F), 0, AppUtils.dpToPx(10.0F));
	}
	/**
	 * Reads straight from the spinner, so the result also reflects choices made by touch, not only
	 * by setSelectedItemPosition.
	 */
	public int getSelectedItemPosition(){
		return spinner.getSelectedItemPosition();
	}
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		spinner.setOnItemSelectedListener(listener);
	}
	public CustomSpinner getSpinnerLayout(){
		return spinner;
	}
	public void setHint(String hint){

	}
}
