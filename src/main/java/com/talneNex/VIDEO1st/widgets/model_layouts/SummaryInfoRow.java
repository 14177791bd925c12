/*
 * Shows one line of summary information as a text and icon pair, plus a second, gallery-styled
 * text and icon pair in the same inflated layout. Both constructors run initViews, which inflates
 * layout_summary_info_row into this view and colours both texts. showGalleryLayout swaps to the
 * gallery pair, and no method here swaps back. Each setter writes to one pair only, so text set
 * with setInfo stays hidden once the gallery pair is shown.
 */
package com.talneNex.VIDEO1st.widgets.model_layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.AppUtils;

import app.main.AppState;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;

public class SummaryInfoRow extends RelativeLayout {

    public CustomTextView specificationText, specificationTextForGallery;
    public ImageView image, imageForGallery;

    public SummaryInfoRow(Context context) {
        super(context);
        initViews();
    }

    public SummaryInfoRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Bolds only the standard text; the gallery text keeps its own font.
     */
    public final void applyTextStyle() {
        AppUtils.setBoldFont(specificationText);
    }

    /***
     * inflate the views and set text colors
     **/
    public final void initViews() {
        LayoutInflater li = (LayoutInflater) AppState.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout top = (RelativeLayout) li.inflate(R.layout.layout_summary_info_row, this);

        specificationText = top.findViewById(R.id.textViewSummaryInfoRow);
        specificationTextForGallery = top.findViewById(R.id.textViewSummaryInfoRowForGallery);
        image = top.findViewById(R.id.imageViewSummaryInfoRow);
        imageForGallery = top.findViewById(R.id.imageViewSummaryInfoRowForGallery);

        /** text colors **/
        specificationText.setTextColor(AppUtils.getLightGreyColor());
        specificationTextForGallery.setTextColor(AppUtils.getGreyColor());
    }

    /**
     * Returns only the standard text view; the gallery text is reachable through its public field.
     */
    public CustomTextView getSpecificationText() {
        return specificationText;
    }

    /**
     * Visibility and content are independent, so gallery text and icon may be set before or after
     * this swap.
     */
    public final void showGalleryLayout() {
        specificationText.setVisibility(View.GONE);
        specificationTextForGallery.setVisibility(View.VISIBLE);
        image.setVisibility(View.GONE);
        imageForGallery.setVisibility(View.VISIBLE);
    }

    public void setImageResource(int icon) {
        image.setImageResource(icon);
    }

    public void setImageResourceForGallery(int icon) {
        imageForGallery.setImageResource(icon);
    }

    public void setInfo(String info) {
        specificationText.setText(info);
    }

    public void setInfoForGallery(String info) {
        specificationTextForGallery.setText(info);
    }
}
