/*
 * Seek bar shown vertically. It measures with width and height swapped, draws the horizontal bar
 * rotated a quarter turn, and turns touch height into progress, with the top giving the maximum.
 */
package com.talneNex.VIDEO1st.widgets.input;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class CustomVerticalSeekBar extends AppCompatSeekBar {

	public CustomVerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Draws the horizontal bar rotated so it appears vertical
	@Override
	public final void onDraw(Canvas canvas) {
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}
	@Override
	public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				// With max 100, height 400 and a touch at y 100, progress is 100 minus 25, so 75.
				// Touches beyond the ends are clamped by setProgress.
				setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
				onSizeChanged(getWidth(), getHeight(), 0, 0);
				break;
		}
		return true;
	}
	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Passing h and w swapped keeps the parent's thumb layout in the rotated axes.
		super.onSizeChanged(h, w, oldh, oldw);
	}
	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}
}
