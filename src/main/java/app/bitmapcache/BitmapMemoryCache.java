/*
 * Keeps decoded Bitmaps in memory, keyed by URL, inside an Android LruCache whose capacity comes
 * from CacheSettings and whose entries are weighed by BitmapUtils.getBitmapSize. loadBitmap and
 * saveBitmap both reject null or empty URLs. saveBitmap also rejects null bitmaps and those larger
 * than the whole cache before storing, and LruCache evicts least recently used entries once the
 * total weight would exceed the capacity.
 */
package app.bitmapcache;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import cacheconfig.CacheSettings;

import com.taboola.android.utils.h_2;

import imaging.BitmapUtils;
import imaging.ImageLoader;

public class BitmapMemoryCache {
    /**
     * Built once in the static block as "ImageLoader$BitmapMemoryCache" and passed as the first
     * argument of every h_2 call in this class.
     */
    private static final String logTag;
    private LruCache<String, Bitmap> cache;

    static {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ImageLoader.class.getSimpleName());
        stringBuilder.append("$");
        stringBuilder.append(BitmapMemoryCache.class.getSimpleName());
        logTag = stringBuilder.toString();
    }

    public BitmapMemoryCache() {
        // Capacity and sizeOf use the same unit, so the limit means whatever
        // BitmapUtils.getBitmapSize measures rather than an entry count.
        this.cache = new LruCache<String, Bitmap>(CacheSettings.getMaxCacheSize()) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // A null entry is sized above the limit so it never stays in the cache
                if (value == null) {
                    return cache.maxSize() + 1;
                }

                return BitmapUtils.getBitmapSize(value);
            }
        };

        h_2.a(logTag, "Blicacho() | Cache built with size: " + cache.maxSize());
    }

    public Bitmap loadBitmap(String url) {
        // TextUtils.isEmpty is true for both null and "", so either input returns null without
        // touching the cache.
        if (TextUtils.isEmpty(url)) {
            h_2.b(logTag, "saveBitmapInCache() | Cache cannot load null key.");
            return null;
        }

        Bitmap bitmap = cache.get(url);
        if (bitmap != null) {
            h_2.a(logTag, "loadBitmapFromCache() | Returning bitmap from cache (Shortened: " + BitmapUtils.shorten(url) + ")");
            return bitmap;
        } else {
            h_2.a(logTag, "loadBitmapFromCache() | No Bitmap in cache (Shortened: " + BitmapUtils.shorten(url) + ")");
            return null;
        }
    }

    public void saveBitmap(String url, Bitmap bitmap) {
        if(TextUtils.isEmpty(url)) {
            h_2.b(logTag, "saveBitmapInCache() | Cache cannot save null key.");
            return;
        }

        if (bitmap == null) {
            h_2.b(logTag, "saveBitmapInCache() | Cache cannot save null Bitmap.");
            return;
        }

        // A bitmap heavier than the whole cache is not stored, and any entry already held under
        // this URL is removed so a later load cannot return the old one. For example, with a
        // capacity of 100 and a bitmap of size 150, the earlier entry for that URL is dropped and
        // nothing is put.
        if (BitmapUtils.getBitmapSize(bitmap) > cache.maxSize()) {
            this.cache.remove(url);
            h_2.a(logTag, "saveBitmapInCache() | Bitmap mem size larger than cache, not saving. (Shortened: " + BitmapUtils.shorten(url) + ")");
            return;
        }

        // Putting an existing URL replaces its entry; LruCache then evicts least recently used
        // entries until the total fits.
        cache.put(url, bitmap);
        h_2.a(logTag, "saveBitmapInCache() | Saved bitmap in cache (Shortened: " + BitmapUtils.shorten(url) + ")");
    }
}
