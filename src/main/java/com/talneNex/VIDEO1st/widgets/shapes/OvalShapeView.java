/*
 * Draws the outline of an oval fitted to a box. The box comes from the inherited startPoint and
 * endPoint when both are set, and otherwise from the measured view bounds. Paint colour and width
 * come from the inherited colour and strokeWidth.
 */
package com.talneNex.VIDEO1st.widgets.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import drawing.BaseShapeView;

public class OvalShapeView extends BaseShapeView {
    public OvalShapeView(Context context) {
        super(context);
    }

    public OvalShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(colour);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);

        // With points set, startPoint is the top-left corner of the oval's box and endPoint its
        // bottom-right corner.
        Rect r;
        if (startPoint != null && endPoint != null) {
            super.onDraw(canvas);
            r = new Rect(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        } else {
            // The stroke is centred on the outline, and insetting by the full stroke width keeps
            // it inside the view. For a 100 by 60 view and width 6, the box is (6,6)-(94,54).
            r = new Rect(strokeWidth, strokeWidth,
                    getMeasuredWidth() - strokeWidth,
                    getMeasuredHeight() - strokeWidth);
        }
        RectF rectF = new RectF(r);
        canvas.drawOval(rectF, paint);
    }
}
