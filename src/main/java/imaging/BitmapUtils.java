/*
 * Gives a bitmap's size in bytes and shortens URLs for logging.
 */
package imaging;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the image loader.
 */
public final class BitmapUtils {

    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    /**
     * The URL's last path part, to keep log lines short.
     */
    public static String shorten(String url) {
        // A URL without a slash gives lastIndexOf -1, so the whole URL is kept.
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
