/*
 * Button that applies one of four fonts chosen by a text-style attribute, keeps its label's letter
 * case as written, and removes the pressed-state animation on API 21 and later.
 */
package com.talneNex.VIDEO1st.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;

import androidx.activity.AppUtils;

import java.util.Objects;

import androidx.appcompat.widget.AppCompatButton;

public class CustomButton extends AppCompatButton {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AppUtils.TEXT_STYLE_BUTTON);
        // A missing attribute becomes "regular", so textStyle is never null when it is checked
        // below.
        String textStyle = Objects.toString(a.getString(0), "regular");
        a.recycle();
        Objects.requireNonNull(textStyle);
        // Unrecognised values, and a button without the text-style attribute, take the regular font.
        switch (textStyle) {
            case "bold":
                AppUtils.setBoldFont(this);
                break;
            case "medium":
                AppUtils.setMediumFont(this);
                break;
            case "semibold":
                AppUtils.setSemiBoldFont(this);
                break;
            default:
                AppUtils.setRegularFont(this);
                break;
        }
        this.setTextColor(this.getCurrentTextColor());
        // Clears the transformation method so the label appears as written, not through any
        // all-caps transformation from the theme.
        this.setTransformationMethod(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setStateListAnimator(null);
        }
    }

    @Override
    public void setTextColor(int color) {
        if (color == Color.BLACK) {
            super.setTextColor(Color.BLACK);
        } else {
            super.setTextColor(color);
        }
    }


}
