/*
 * Draws the view's drawable as a disc with an optional filled ring behind it. The constructor
 * reads the border switch, width and colour from styled attributes and applies them through the
 * two setters. onDraw turns the drawable into a bitmap, stores the canvas's shorter side as
 * diameter, and paints the ring and then a shader-filled image circle. onMeasure reads that stored
 * diameter, so its fallback size reflects the most recent draw.
 */
package com.talneNex.VIDEO1st.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.AppUtils;

import com.talneNex.VIDEO1st.R;

public class CircularImageView extends ImageView {
    public final Paint imagePaint = new Paint();
    public int borderWidth;
    /**
     * Holds the shorter canvas side from the last onDraw. It is zero before the first draw, and
     * onMeasure uses it then for an unspecified dimension.
     */
    public int diameter;
    public final Paint borderPaint;

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.circularImageViewStyle);

        imagePaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);

        TypedArray a = context.obtainStyledAttributes(attrs, AppUtils.BORDERED_VIEW, R.attr.circularImageViewStyle, 0);
        // Attribute 0 turns the border on and defaults to true. With it off, the width stays 0 and
        // borderPaint keeps Paint's default black, drawn under an image circle of equal radius.
        if (a.getBoolean(0, true)) {
            setBorderWidth(a.getDimensionPixelOffset(2, 0));
            setBorderColor(a.getColor(1, Color.TRANSPARENT));
        }
        a.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Bitmap image;
        if (drawable == null) {
            image = null;
        } else if (drawable instanceof BitmapDrawable) {
            image = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Non-bitmap drawables are rasterised at their intrinsic size on every draw; one without
            // an intrinsic size (-1, e.g. a colour) at the canvas size.
            int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : canvas.getWidth();
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : canvas.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
            drawable.draw(bitmapCanvas);
            image = bitmap;
        }

        if (image == null) {
            return;
        }

        diameter = canvas.getWidth();
        if (canvas.getHeight() < diameter) {
            diameter = canvas.getHeight();
        }


        // Scales the image to a diameter-sized square without keeping its aspect ratio, so a
        // 200x100 image drawn at diameter 100 is squeezed horizontally. CLAMP repeats edge pixels
        // outside the bitmap.
        BitmapShader shader = new BitmapShader(
                Bitmap.createScaledBitmap(image, this.diameter, this.diameter, false),
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        imagePaint.setShader(shader);

        int borderCalc = 4;

        final int widthRadius = (diameter-(borderWidth*2))/2;
        // Example with diameter 100 and borderWidth 6: widthRadius is 44 and both circles centre
        // at 50. The filled border circle has radius 46 and the image circle 40, leaving a 6 px
        // ring with a 4 px margin from the edge set by borderCalc.
        canvas.drawCircle(widthRadius+borderWidth,widthRadius+borderWidth,((diameter-(borderWidth*2))/2)+(borderWidth-borderCalc),borderPaint);

        canvas.drawCircle(widthRadius+borderWidth,widthRadius+borderWidth,((diameter-(borderWidth*2))/2)-borderCalc,imagePaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY || View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.AT_MOST ? View.MeasureSpec.getSize(widthMeasureSpec) : diameter;
        int height = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY || View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST ? View.MeasureSpec.getSize(heightMeasureSpec) : diameter;
        // Unspecified dimensions fall back to the last diameter, and the measured height is always
        // 2 px taller than the chosen size.
        setMeasuredDimension(width, height + 2);
    }

    public void setBorderColor(final int borderColor) {
        if (borderPaint != null) {
            borderPaint.setColor(borderColor);
        }
        invalidate();
    }

    public void setBorderWidth(final int borderWidth) {
        this.borderWidth = borderWidth;
        // The width feeds the circle radii in onDraw, so a change needs both a fresh layout and a
        // redraw.
        this.requestLayout();
        this.invalidate();
    }

}
