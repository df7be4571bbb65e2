/*
 * Lets Volley's ImageLoader keep decoded bitmaps in memory, keyed by the URL string it passes. The
 * least recently used entries are dropped once the total byte count passes the limit.
 */
package gao.ghqlibrary.network;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley图片内存缓存
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    /**
     * maxSize is in megabytes; entries are counted in bytes.
     */
    public BitmapLruCache(int maxSize) {
        // Converts megabytes to bytes, so 8 becomes 8388608. maxSize must stay below 2048 for the
        // product to fit in an int.
        super(maxSize * 1024 * 1024);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Must use the same unit as the limit set in the constructor: bytes.
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
