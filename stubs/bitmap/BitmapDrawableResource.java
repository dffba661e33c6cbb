// Stands for Glide's LazyBitmapDrawableResource.obtain(Resources, Resource) under the name bitmap.BitmapDrawableResource.
package bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class BitmapDrawableResource {
    public static engine.Resource<BitmapDrawable> obtain(Resources resources, engine.Resource<Bitmap> bitmap) {
        return engine.Resource.of(com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource.obtain(resources, bitmap));
    }
}
