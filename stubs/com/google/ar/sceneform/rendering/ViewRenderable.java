package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.rendering.ViewRenderable} (Sceneform is
 * not served by any registry here): a renderable showing an Android view. As in Sceneform, the
 * builder's future completes later on the main thread.
 */
public class ViewRenderable extends Renderable {
    private final View view;
    private final ViewSizer sizer;

    /** Where the view's local origin sits vertically. */
    public enum VerticalAlignment {
        BOTTOM, CENTER, TOP
    }

    /** Where the view's local origin sits horizontally. */
    public enum HorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    private ViewRenderable(View view, ViewSizer sizer) {
        this.view = view;
        this.sizer = sizer;
    }

    public static Builder builder() {
        return new Builder();
    }

    public View getView() {
        return view;
    }

    public ViewSizer getSizer() {
        return sizer;
    }

    public VerticalAlignment getVerticalAlignment() {
        // Fixed at Sceneform's default; this builder cannot set alignments.
        return VerticalAlignment.BOTTOM;
    }

    public HorizontalAlignment getHorizontalAlignment() {
        // Likewise fixed at Sceneform's default.
        return HorizontalAlignment.CENTER;
    }

    /** Builds a {@link ViewRenderable} from a layout; the default sizer is 250 dp per metre. */
    public static final class Builder {
        private Context context;
        private int layoutResource;
        private ViewSizer sizer = new DpToMetersViewSizer(250);

        public Builder setView(Context context, int resourceId) {
            this.context = context;
            this.layoutResource = resourceId;
            return this;
        }

        public Builder setSizer(ViewSizer viewSizer) {
            this.sizer = viewSizer;
            return this;
        }

        public CompletableFuture<ViewRenderable> build() {
            ViewRenderable renderable = new ViewRenderable(LayoutInflater.from(context).inflate(layoutResource, null), sizer);
            CompletableFuture<ViewRenderable> future = new CompletableFuture<>();
            new Handler(Looper.getMainLooper()).post(() -> future.complete(renderable));
            return future;
        }
    }
}
