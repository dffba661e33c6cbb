package transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.Preconditions;

import load.Options;

import engine.Resource;

import bitmap.BitmapDrawableResource;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap} objects to {@link BitmapDrawable}
 * objects that retains the {@link Resources} the generated {@link BitmapDrawable} will be
 * displayed in.
 *
 * <p> Uses {@link BitmapDrawableResource} to convert the {@link Bitmap} to a {@link BitmapDrawable}. </p>
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
  private final Resources resources;

  public BitmapDrawableTranscoder(@NonNull Resources resources) {
    // A null Resources fails here at construction rather than later in transcode.
    this.resources = Preconditions.checkNotNull(resources);
  }

  @Nullable
  @Override
  public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode,
                                            @NonNull Options options) {
    // Delegates to BitmapDrawableResource with the stored Resources. The input resource is passed
    // on and is not recycled here.
    return BitmapDrawableResource.obtain(resources, toTranscode);
  }
}
