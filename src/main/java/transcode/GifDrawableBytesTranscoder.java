/*
 * Transcoder that turns a GifDrawable resource into a bytes resource by copying the drawable's
 * ByteBuffer into a new byte array.
 */
package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

import load.Options;

import engine.Resource;

import bytes.BytesResource;

import gif.GifDrawable;

import util.ByteBufferUtil;

/**
 * An {@link ResourceTranscoder} that converts {@link GifDrawable}s to byte arrays using
 * {@link ByteBufferUtil#toBytes(ByteBuffer)}.
 */
public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
  @Nullable
  @Override
  public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode,
      @NonNull Options options) {
    GifDrawable gifData = toTranscode.get();
    // The input resource is not recycled here, so its owner still holds the GIF data.
    ByteBuffer byteBuffer = gifData.getBuffer();
    return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
  }
}
