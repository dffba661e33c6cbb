package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import load.Options;

import engine.Resource;

/**
 * An interface for converting one type of resource to another.
 *
 * @param <Z> The type of {@link Object} that will be converted by this
 *                       {@link ResourceTranscoder}.
 * @param <R>  The type of resource that will be returned.
 */
public interface ResourceTranscoder<Z, R> {
  /**
   * Converts the {@link Resource} containing the given resource class into a resource
   * of the given resource class.
   *
   * @param toTranscode The {@link Resource} to convert.
   * @param options The {@link Options} to apply to the conversion.
   * @return An {@link Resource} containing the resource converted by this class,
   *         or <code>null</code> if the conversion failed.
   */
  @Nullable
  Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
