package app.network;

import android.graphics.Bitmap;
import android.util.LruCache;

import app.main.AppState;

import com.android.volley.toolbox.ImageLoader;

/**
 * Holds the app's one Volley image loader (images by URL: the country flags). It is made on first use,
 * after the country list request has made the shared queue.
 */
public final class ImageLoaderProvider {
    public static final ImageLoader imageLoader = new ImageLoader(AppState.settingsStore, new ImageLoader.ImageCache() {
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
