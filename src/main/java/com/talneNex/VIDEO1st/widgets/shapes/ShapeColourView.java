/*
 * Draws a colour swatch: a filled circle of one colour inside a larger white circle. The colour is
 * read once in the constructor from the theme-styled attribute AppUtils.INNER_COLOUR, with black
 * as the fallback. Both ovals are inset from the measured bounds, so a non-square view gives
 * ellipses.
 */
package com.talneNex.VIDEO1st.widgets.shapes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.activity.AppUtils;

public class ShapeColourView extends View
{
    /**
     * Fill colour of the inner circle. onDraw reads it on each draw, so a later write shows on the
     * next draw.
     */
    public int colour;
    /**
     * Stroke drawn around both filled circles; it widens each circle by half this value on every
     * side.
     */
    public int strokeWidth = AppUtils.dpToPx(3f);

    public ShapeColourView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, AppUtils.INNER_COLOUR,
                0,0 );

        try {
            // Index 0 is the first attribute in the INNER_COLOUR array. The finally block recycles
            // the TypedArray even if reading the colour fails.
            colour = a.getColor(0, Color.BLACK);
        } finally {
            a.recycle();
        }
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        final int W =getMeasuredWidth();
        final int H =getMeasuredHeight();

        // WHITE_CIRCLE_DIAMETER and INNER_CIRCLE_DIAMETER are used as insets from each edge. If
        // dpToPx(3f) returns 9 on a 48 by 48 view, the white box is 9..39 and the coloured box
        // 18..30, and the stroke grows each by 4.5 pixels.
        final int WHITE_CIRCLE_DIAMETER = AppUtils.dpToPx(3f);
        final int INNER_CIRCLE_DIAMETER = 2 * WHITE_CIRCLE_DIAMETER;

        // draw white circle
        Paint paint = createPaint(Color.WHITE);

        Rect whiteBounds = new Rect(WHITE_CIRCLE_DIAMETER, WHITE_CIRCLE_DIAMETER, W - WHITE_CIRCLE_DIAMETER, H - WHITE_CIRCLE_DIAMETER);
        RectF whiteRect = new RectF(whiteBounds);
        canvas.drawOval(whiteRect, paint);

        //Draw the color circle

        Paint paintColor = createPaint(this.colour);

        Rect colourBounds = new Rect(INNER_CIRCLE_DIAMETER, INNER_CIRCLE_DIAMETER, W - INNER_CIRCLE_DIAMETER, H - INNER_CIRCLE_DIAMETER);
        RectF colourRect = new RectF(colourBounds);
        canvas.drawOval(colourRect, paintColor);
    }

    public final Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(color);
        // FILL_AND_STROKE fills the oval and also strokes its edge, so each circle reaches half
        // the stroke width beyond its box.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }
}
