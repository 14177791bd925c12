/*
 * Sizes and shapes views for the media screens: fixed dp sizes, corner clipping, and an
 * aspect-preserving fit of the camera surface to DeviceInfo's screen size. Each sizing method
 * edits the view's current layout params and sets them back, so the view must already have params
 * or the field writes throw.
 */
package app.media;

import android.graphics.Outline;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

/**
 * Layout-size helpers shared by the capture, preview and editor screens.
 */
public final class ViewSizer {

    /**
     * Sets the view's layout size in dp, so buttons keep the same physical size on every screen.
     */
    public static void setSize(View view, int widthDp, int heightDp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = androidx.activity.AppUtils.dpToPx(widthDp);
        params.height = androidx.activity.AppUtils.dpToPx(heightDp);
        view.setLayoutParams(params);
    }

    /**
     * Rounds the view's corners by clipping it to a rounded outline of the given radius in dp.
     */
    public static void setRadius(View view, final float radiusDp) {
        // Converted once here. The outline provider reads the view's width and height each time it
        // is asked, so the rounding follows later resizes.
        final int radius = androidx.activity.AppUtils.dpToPx(radiusDp);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /**
     * Gives the surface the largest size of the camera's aspect ratio that fits the screen, so the
     * preview is not stretched. The caller reads the fitted width back from the layout params.
     */
    public static void fitSurfaceView(SurfaceView surfaceView, int previewWidth, int previewHeight) {
        // The smaller ratio makes both sides fit. For example, a 1080x1920 screen and a 1920x1080
        // preview give min(0.5625, 1.78) = 0.5625, so the surface becomes 1080x607 after the int
        // casts.
        float scale = Math.min((float) DeviceInfo.getScreenWidth() / previewWidth,
                (float) DeviceInfo.getScreenHeight() / previewHeight);
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        params.width = (int) (previewWidth * scale);
        params.height = (int) (previewHeight * scale);
        surfaceView.setLayoutParams(params);
    }
}
