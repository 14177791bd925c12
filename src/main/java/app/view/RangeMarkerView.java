/*
 * Draws a horizontal marker line at yPos between startX and endX, dimming the area from topY down
 * to the line and putting a handle bitmap at each end. Paints and the bitmap are made once in the
 * constructor; setYPosition only stores the position, so the view changes on screen only after it
 * is redrawn.
 */
package app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.activity.AppUtils;

import com.talneNex.VIDEO1st.R;

public final class RangeMarkerView extends View {
    public float yPos;
    public float startX;
    public float endX;
    public float topY;
    public Paint linePaint;
    public int handlePadding;
    public Paint fillPaint;
    public Bitmap handleBitmap;

    public RangeMarkerView(Context context, float startX, float yPosition, float endX, float topY) {
        super(context);
        this.startX = startX;
        this.yPos = yPosition;
        this.endX = endX;
        this.topY = topY;
        this.handlePadding = AppUtils.dpToPx(6.0F);
        linePaint = new Paint();
        fillPaint = new Paint();
        handleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.remove_bg_oval);

    }

    @Override
    public final void onDraw(Canvas canvas) {
        float left = startX + handlePadding;
        float right = endX - handlePadding;
        // The light band reaches filledHeight above and below the line, so it is twice that tall.
        int filledHeight = AppUtils.dpToPx(3.0F);
        Paint dimPaint = new Paint();
        // The part above the line (the background to remove) is dimmed, the band along the line lightened.
        dimPaint.setColor(Color.parseColor("#80000000"));
        RectF filledRectangle = new RectF(startX, topY, endX, yPos);
        canvas.drawRect(filledRectangle, dimPaint);
        filledRectangle.set(left, yPos - filledHeight, right, yPos + filledHeight);

        fillPaint.setColor(Color.parseColor("#80FFFFFF"));
        canvas.drawRect(filledRectangle, fillPaint);

        linePaint.setColor(Color.WHITE);        // Set the line color to white.
        linePaint.setStrokeWidth(AppUtils.dpToPx(2.0F)); // Set the stroke width as needed.
        canvas.drawLine(left, yPos, right, yPos, linePaint);

        // Centres each handle vertically on the line.
        float handleY = yPos - (handleBitmap.getHeight() / 2f);
        float handleStartX = left;
        // Places the right handle so the bitmap ends dpToPx(1.0F) past right; with right at 500, a
        // 40-pixel bitmap and 3 pixels from dpToPx, it is drawn at 463.
        float handleEndX = right - handleBitmap.getWidth() + AppUtils.dpToPx(1.0F);

        canvas.drawBitmap(handleBitmap, handleStartX, handleY, null);
        canvas.drawBitmap(handleBitmap, handleEndX, handleY, null);

    }

    public void setYPosition(float yPosition) {
        this.yPos = yPosition;
    }

    public float getYPos() {
        return yPos;
    }
}
