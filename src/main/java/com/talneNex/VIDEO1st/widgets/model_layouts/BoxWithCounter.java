/*
 * Builds a compound tile by inflating layout_box_with_counter into this RelativeLayout, then tints
 * its backgrounds and text once in the constructor. Callers fill it through the setters: a label,
 * an icon, a click handler on the inner wrapper, and a numeric badge that appears only for
 * positive counts. The public view fields are looked up once after inflation and stay bound to
 * that inflated layout.
 */
package com.talneNex.VIDEO1st.widgets.model_layouts;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.AppUtils;

import app.main.AppState;

import com.talneNex.VIDEO1st.R;

public class BoxWithCounter extends RelativeLayout {

    public RelativeLayout mainWrapper;

    public TextView label;
    public TextView counterText;
    public ImageView icon;
    public RelativeLayout counterWrapper;

    public BoxWithCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflater comes from the app-wide AppState.context, not the constructor's context.
        // Passing this as root attaches the inflated children directly to this view, so the
        // returned top is this view itself.
        LayoutInflater li = (LayoutInflater) AppState.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout top = (RelativeLayout) li.inflate(R.layout.layout_box_with_counter, this);

        mainWrapper = top.findViewById(R.id.relativeLayoutRowWithCounterMainWrapper);
        label = top.findViewById(R.id.textViewRowWithCounterLabel);
        icon = top.findViewById(R.id.imageViewRowWithCounterIcon);
        counterWrapper = top.findViewById(R.id.relativeLayoutTargetRowCounter);
        counterText = top.findViewById(R.id.textViewRowWithCounterCounter);

        // SRC_ATOP tints only the drawable's existing opaque pixels, so the background keeps its
        // shape and takes the dark grey colour.
        mainWrapper.getBackground().setColorFilter
                (AppUtils.getDarkGreyColor(), PorterDuff.Mode.SRC_ATOP);

        int colorWhite = AppUtils.getWhiteColor();

        label.setTextColor(colorWhite);

        counterText.setTextColor(colorWhite);

        counterWrapper.getBackground().setColorFilter(
                AppUtils.getBlueColor(),
                PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Zero or a negative count hides the whole badge and leaves the old text in place. For
     * example, setCounter(3) shows "3", and a later setCounter(0) hides it.
     */
    public void setCounter(int count) {
        if (count > 0) {
            counterWrapper.setVisibility(View.VISIBLE);
            counterText.setText(String.valueOf(count));
        } else {
            counterWrapper.setVisibility(View.GONE);
        }
    }

    public void setImageResource(int res) {
        icon.setImageResource(res);
    }

    public void setLabel(String label) {
        this.label.setText(label);
    }

    /**
     * The listener goes on mainWrapper, not on this view, so taps are handled by the inflated
     * wrapper.
     */
    public void setOnBoxClickListener(OnClickListener onClickListener) {
        mainWrapper.setOnClickListener(onClickListener);
    }
}
