// Stands for com.bumptech.glide.load.resource.bitmap.BitmapResource under the name bitmap.BitmapResource.
package bitmap;

import android.graphics.Bitmap;

public final class BitmapResource {
    public static engine.Resource<Bitmap> obtain(Bitmap bitmap, pool.BitmapPool pool) {
        return engine.Resource.of(com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(bitmap, pool));
    }
}
