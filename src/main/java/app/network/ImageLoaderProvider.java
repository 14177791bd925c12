/*
 * Lazily builds one Volley ImageLoader bound to AppState.requestQueue. getInstance first creates
 * the shared queue if none exists, then rebuilds the provider whenever its stored queue is no
 * longer the current one, so the loader it returns always sends through the current queue. Each
 * rebuild starts a fresh 32-entry LRU bitmap cache.
 */
package app.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import app.main.AppState;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley image loader (images by URL: the country flags), on the app's shared
 * request queue (AppState.requestQueue), which it makes on the given context when there is none yet.
 */
public final class ImageLoaderProvider {
    private static ImageLoaderProvider instance;

    private final RequestQueue queue;
    public final ImageLoader imageLoader;

    private ImageLoaderProvider(RequestQueue queue) {
        this.queue = queue;
        imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
            /** A few small flags: a short in-memory cache is enough. */
            private final LruCache<String, Bitmap> cache = new LruCache<>(32);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /** The loader is made again only when the app's queue has been replaced. */
    public static synchronized ImageLoaderProvider getInstance(Context context) {
        // The context is used only to make the queue here; later calls ignore it.
        if (AppState.requestQueue == null) {
            AppState.requestQueue = Volley.newRequestQueue(context);
        }
        // Compared by reference, so assigning any new queue to AppState.requestQueue makes the
        // next call build a new loader.
        if (instance == null || instance.queue != AppState.requestQueue) {
            instance = new ImageLoaderProvider(AppState.requestQueue);
        }
        return instance;
    }
}
