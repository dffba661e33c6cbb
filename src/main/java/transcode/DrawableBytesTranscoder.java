package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import load.Options;

import engine.Resource;

import bitmap.BitmapResource;

import gif.GifDrawable;

import pool.BitmapPool;

/**
 * An {@link ResourceTranscoder} that converts {@link Drawable}s to byte arrays by first determining
 * if the {@link Drawable} is a {@link BitmapDrawable} or {@link GifDrawable} drawable and then
 * converting to a {@link Bitmap} or {@link GifDrawable} and then to byte arrays using a
 * {@link ResourceTranscoder}.
 *
 * <p>Any other {@link Drawable} yields <code>null</code>.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  private final BitmapPool bitmapPool;
  private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
  private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

  public DrawableBytesTranscoder(
      @NonNull BitmapPool bitmapPool,
      @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
      @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode,
      @NonNull Options options) {
    Drawable drawable = toTranscode.get();
    // Only BitmapDrawable and GifDrawable are handled; any other Drawable returns null.
    if (drawable instanceof BitmapDrawable) {
      // Wraps the drawable's bitmap in a new pool-backed resource for the bitmap transcoder.
      // toTranscode itself is not recycled on this path.
      return bitmapTranscoder.transcode(
          BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
    } else if (drawable instanceof GifDrawable) {
      // The GIF path passes the original resource through after an unchecked cast.
      return gifTranscoder.transcode(asGifResource(toTranscode), options);
    }

    return null;
  }

  @NonNull
  private static Resource<GifDrawable> asGifResource(
      @NonNull Resource<Drawable> toTranscode) {
    // The cast goes through a wildcard to compile. It holds only because transcode checks
    // instanceof GifDrawable before calling.
    return (Resource<GifDrawable>) (Resource<?>) toTranscode;
  }
}
