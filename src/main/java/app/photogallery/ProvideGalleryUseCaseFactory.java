package app.photogallery;

import image.PlaceholderProvider;
import image.SizeEstimator;

import preconditions.Providers;

import factories.Factory;

/**
 * Builds a placeholder provider from the given estimator and rejects a null result.
 */
public final class ProvideGalleryUseCaseFactory implements Factory {
   public static PlaceholderProvider provide(SizeEstimator estimation) {
      return Providers.checkNotNull(PlaceholderFactory.INSTANCE.createProvider(estimation));
   }
}
