/*
 * Replaces each non-null bitmap passed to setImageBitmap with a circular, centre-cropped copy,
 * optionally ringed in white, and shows that copy as a BitmapDrawable. A null bitmap is ignored
 * and the current image stays.
 */
package com.talneNex.VIDEO1st.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.activity.AppUtils;

import com.android.volley.toolbox.NetworkImageView;

public class CircularNetworkImageView extends NetworkImageView {
    public Context context;
    public boolean borderEnabled = false;

    public CircularNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, AppUtils.BORDERED_VIEW);
        // Attribute 0 turns on the white ring and defaults to false.
        this.borderEnabled = a.getBoolean(0, false);
        a.recycle();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm == null) {
            return;
        }
        Resources res = this.context.getResources();
        int borderWidth = AppUtils.dpToPx(2f);
        int diameter = Math.min(bm.getWidth(), bm.getHeight());
        Bitmap dstBitmap = Bitmap.createBitmap(
                diameter, // Width
                diameter, // Height
                Bitmap.Config.ARGB_8888 // Config
        );
        Canvas canvas = new Canvas(dstBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, diameter, diameter);
        RectF rectF = new RectF(rect);
        canvas.drawOval(rectF, paint);
        // The oval is drawn first so that SRC_IN keeps the bitmap's pixels only where the oval
        // already covers.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        float left = (diameter - bm.getWidth()) / 2;
        // Negative offsets centre-crop the longer side. A 300x200 bitmap gives diameter 200, left
        // -50 and top 0, which keeps the middle 200 columns. The integer division happens before
        // the float conversion.
        float top = (diameter - bm.getHeight()) / 2;
        canvas.drawBitmap(bm, left, top, paint);
        if (this.borderEnabled) {
            int radius = diameter / 2;
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            // A stroke straddles its path, so shrinking the radius by half the stroke width keeps
            // the ring inside the bitmap, while the +1 pushes it one pixel outward.
            canvas.drawCircle(radius, radius, radius + 1 - (borderWidth / 2), paint);
        }
        this.setImageDrawable(new BitmapDrawable(res, dstBitmap));
    }
}
