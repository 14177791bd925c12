/*
 * Draws a single stroked line between the inherited startPoint and endPoint when both are set.
 * Otherwise it draws diagonally across the measured view from bottom-left to top-right. Each draw
 * builds a new Paint from the inherited colour and strokeWidth.
 */
package com.talneNex.VIDEO1st.widgets.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import drawing.BaseShapeView;

public class LineShapeView extends BaseShapeView {

    public LineShapeView(Context context) {
        super(context);
    }

    public LineShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (startPoint != null && endPoint != null) {
            super.onDraw(canvas);
            canvas.drawLine(startPoint.x, startPoint.y,
                    endPoint.x, endPoint.y, createPaint());
        } else {
            canvas.drawLine(
                    0, getMeasuredHeight(),
                    getMeasuredWidth(), 0,
                    createPaint());
        }
    }

    /**
     * Round caps give the line rounded ends. The stroke style draws only the line itself, with no
     * fill.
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
