/*
 * Draws a rectangle outline. Its corners are the inherited startPoint and endPoint when both are
 * set, or else the view bounds inset by the stroke width. Each draw uses a new Paint built from
 * the inherited colour and strokeWidth.
 */
package com.talneNex.VIDEO1st.widgets.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import drawing.BaseShapeView;

public class RectangleShapeView extends BaseShapeView {
    public RectangleShapeView(Context context) {
        super(context);
    }

    public RectangleShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (startPoint != null && endPoint != null) {
            super.onDraw(canvas);
            Rect r = new Rect(startPoint.x, startPoint.y,
                    endPoint.x, endPoint.y);
            canvas.drawRect(r, createPaint());
        } else {
            // The inset keeps the centred stroke within the measured size. With width 6 on a 100
            // by 60 view, the rectangle is (6,6)-(94,54) and its outer edge comes to 3 pixels from
            // each side.
            Rect r = new Rect(strokeWidth, strokeWidth,
                    getMeasuredWidth() - strokeWidth,
                    getMeasuredHeight() - strokeWidth);
            canvas.drawRect(r, createPaint());
        }
    }

    /**
     * Round joins make the rectangle's corners rounded on the outside.
     */
    public final Paint createPaint () {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(colour);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }
}
