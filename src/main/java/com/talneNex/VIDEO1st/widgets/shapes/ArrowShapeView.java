/*
 * Draws a stroked straight line with an open V-shaped arrowhead at its end point. When the
 * inherited startPoint and endPoint are both set, the arrow runs between them. Otherwise it spans
 * the view diagonally from bottom-left to top-right. Each draw builds a new Paint from the
 * inherited colour and strokeWidth.
 */
package com.talneNex.VIDEO1st.widgets.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;

import drawing.BaseShapeView;

public class ArrowShapeView extends BaseShapeView {
    /**
     * Distance in pixels from the tip back to the arrowhead's base along the shaft. It is also how
     * far each wing sits from the shaft.
     */
    public int arrowLength = 30;

    public ArrowShapeView(Context context) {
        super(context);
    }

    public ArrowShapeView(Context context, AttributeSet attrs) {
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

        if (startPoint != null && endPoint != null) {
            // The base class's onDraw runs only when both points are set; the fallback diagonal
            // skips it.
            super.onDraw(canvas);
            canvas.drawLine(startPoint.x, startPoint.y,
                    endPoint.x, endPoint.y, paint);
            drawArrowHead(startPoint, endPoint, canvas, paint);
        } else {
            canvas.drawLine(
                    0, getMeasuredHeight(),
                    getMeasuredWidth(), 0,
                    paint);
            drawArrowHead(new Point(0, getMeasuredHeight()),
                    new Point(getMeasuredWidth(), 0), canvas, paint);
        }
    }

    /**
     * Finds the point arrowLength back from the tip, then offsets it sideways by the same amount
     * along the perpendicular (deltaY, -deltaX). For start (0,0), end (100,0) and arrowLength 30:
     * the length is 100, the ratio 0.3 and the base (70,0). The wings are then at (70,-30) and
     * (70,30), joined through the tip (100,0).
     */
    public final void drawArrowHead(Point startPoint, Point endPoint, Canvas canvas, Paint paint) {
        Path pathArrowhead = new Path();

        float referenceDeltaX = endPoint.x - startPoint.x;
        float referenceDeltaY = endPoint.y - startPoint.y;
        float referenceLength = (float) Math.sqrt(referenceDeltaX * referenceDeltaX + referenceDeltaY * referenceDeltaY);
        float scaleRatio = 1;

        // A line no longer than arrowLength keeps ratio 1, so the base falls on the start point
        // and each wing sits the full line length from the shaft. A zero-length line leaves every
        // point at the start.
        if (arrowLength < referenceLength) {
            // arrowLength is an int but referenceLength is a float, so this divides in floating
            // point.
            scaleRatio = arrowLength / referenceLength;
        }
        float edgeDeltaXBase = startPoint.x + (1.0f - scaleRatio) * referenceDeltaX;
        float edgeDeltaYBase = startPoint.y + (1.0f - scaleRatio) * referenceDeltaY;
        float edgeDeltaXHalfHeight = scaleRatio * referenceDeltaY;
        float edgeDeltaYHalfHeight = scaleRatio * referenceDeltaX;

        pathArrowhead.moveTo(edgeDeltaXBase + edgeDeltaXHalfHeight, edgeDeltaYBase - edgeDeltaYHalfHeight);
        pathArrowhead.lineTo(endPoint.x, endPoint.y);
        pathArrowhead.lineTo(edgeDeltaXBase - edgeDeltaXHalfHeight, edgeDeltaYBase + edgeDeltaYHalfHeight);

        canvas.drawPath(pathArrowhead, paint);
    }
}
