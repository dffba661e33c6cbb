package transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

import load.Options;

import engine.Resource;

import bytes.BytesResource;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s to byte arrays using
 * {@link Bitmap#compress(Bitmap.CompressFormat, int, OutputStream)}.
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  private final Bitmap.CompressFormat format;
  private final int quality;

  public BitmapBytesTranscoder() {
    // Defaults to JPEG at quality 100, the top of the 0 to 100 range.
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  /**
   * Constructs an {@link ResourceTranscoder} that converts {@link Bitmap}s to byte arrays
   * using the given {@link Bitmap.CompressFormat} and quality.
   *
   * @param compressFormat The {@link Bitmap.CompressFormat} to compress the {@link Bitmap} to.
   * @param quality The quality as defined by
   *                {@link Bitmap#compress(Bitmap.CompressFormat, int, OutputStream)}.
   */
  public BitmapBytesTranscoder(@NonNull Bitmap.CompressFormat compressFormat, int quality) {
    this.format = compressFormat;
    this.quality = quality;
  }

  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    toTranscode.get().compress(format, quality, os);
    // The input is recycled right after compressing, so callers must not use it afterwards. The
    // result holds only the compressed bytes.
    toTranscode.recycle();
    return new BytesResource(os.toByteArray());
  }
}
