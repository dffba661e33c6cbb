/*
 * Holds an ordered list of source-to-target transcoder registrations and looks them up by class.
 * get returns the identity transcoder when the decoded class already fits the target. Otherwise it
 * returns the first matching entry, so registration order decides between overlapping entries, and
 * it throws when nothing matches. getTranscodeClasses uses the same two rules but collects every
 * distinct target class that matches. All three public methods synchronize on the registry, so
 * lookups and registrations are serialized on one monitor.
 */
package transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Maintains a list of {@link ResourceTranscoder}s that can translate one type of resource to
 * another.
 */
public class TranscoderRegistry {
  private final List<TranscoderEntry<?, ?>> entries = new ArrayList<>();

  @NonNull
  public synchronized <Z, R> ResourceTranscoder<Z, R> get(
          @NonNull Class<Z> decodedClass, @NonNull Class<R> transcodedClass) {
    // A decoded class that already fits the target needs no conversion.
    if (transcodedClass.isAssignableFrom(decodedClass)) {
      return (ResourceTranscoder<Z, R>) IdentityTranscoder.get();
    }

    for (TranscoderEntry<?, ?> entry : entries) {
      if (entry.matches(decodedClass, transcodedClass)) {
        @SuppressWarnings("unchecked")
        ResourceTranscoder<Z, R> result = (ResourceTranscoder<Z, R>) entry.transcoder;
        return result;
      }
    }
    // Reached only when neither the identity case nor any entry applies, so callers get an
    // exception rather than null.
    throw new IllegalArgumentException(
            "No transcoder registered to transcode from " + decodedClass + " to " + transcodedClass);
  }

  @NonNull
  public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
          @NonNull Class<Z> decodedClass, @NonNull Class<R> transcodedClass) {
    List<Class<R>> transcodeClasses = new ArrayList<>();

    if (transcodedClass.isAssignableFrom(decodedClass)) {
      transcodeClasses.add(transcodedClass);
      return transcodeClasses;
    }

    for (TranscoderEntry<?, ?> entry : entries) {
      if (entry.matches(decodedClass, transcodedClass)) {
        // Several entries may produce the same class, so repeats are skipped and the list keeps
        // registration order.
        if (!transcodeClasses.contains(entry.resourceClass)) {
          @SuppressWarnings("unchecked")
          Class<R> result = (Class<R>) entry.resourceClass;
          transcodeClasses.add(result);
        }
      }
    }

    return transcodeClasses;
  }

  public synchronized <Z, R> void register(
      @NonNull Class<Z> decodedClass,
      @NonNull Class<R> transcodedClass,
      @NonNull ResourceTranscoder<Z, R> transcoder) {
    entries.add(new TranscoderEntry<Z, R>(decodedClass, transcodedClass, transcoder));
  }

  private static final class TranscoderEntry<Z, R> {
    final Class<Z> sourceClass;
    final Class<R> resourceClass;
    final ResourceTranscoder<Z, R> transcoder;

    TranscoderEntry(
        @NonNull Class<Z> sourceClass,
        @NonNull Class<R> resourceClass,
        @NonNull ResourceTranscoder<Z, R> transcoder) {
      this.sourceClass = sourceClass;
      this.resourceClass = resourceClass;
      this.transcoder = transcoder;
    }

    public boolean matches(@NonNull Class<?> fromClass, @NonNull Class<?> toClass) {
      // Both checks widen: an entry registered for Bitmap to BitmapDrawable matches a request from
      // a Bitmap subclass, and also a request for Drawable, because the entry's target is
      // assignable to it.
      return sourceClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(resourceClass);
    }
  }
}
