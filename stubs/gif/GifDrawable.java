// Stands for com.bumptech.glide.load.resource.gif.GifDrawable under the name gif.GifDrawable.
package gif;

import android.content.Context;
import android.graphics.Bitmap;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class GifDrawable extends com.bumptech.glide.load.resource.gif.GifDrawable {
    public GifDrawable(Context context, GifDecoder decoder, BitmapPool pool,
            Transformation<Bitmap> transformation, int width, int height, Bitmap firstFrame) {
        super(context, decoder, pool, transformation, width, height, firstFrame);
    }
}
