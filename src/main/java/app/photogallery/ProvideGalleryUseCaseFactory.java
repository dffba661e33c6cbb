/*
 * Builds a PlaceholderProvider from a SizeEstimator: get pulls the estimator from its provider,
 * and provide passes it to PlaceholderFactory.INSTANCE.createPlaceholderProvider and null-checks
 * the result.
 */
package app.photogallery;

import image.PlaceholderProvider;
import image.SizeEstimator;

import preconditions.Providers;

import factories.Factory;
import javax.inject.Provider;

public final class ProvideGalleryUseCaseFactory implements Factory {
   private final Provider<SizeEstimator> estimationProvider;

   public ProvideGalleryUseCaseFactory(Provider<SizeEstimator> estimationProvider) {
      this.estimationProvider = estimationProvider;
   }

   @Override
   public PlaceholderProvider get() {
      // The estimator is requested on each get, not at construction, so the provider is consulted
      // only when a PlaceholderProvider is needed.
      return provide(estimationProvider.get());
   }

   public static ProvideGalleryUseCaseFactory create(Provider<SizeEstimator> estimationProvider) {
      return new ProvideGalleryUseCaseFactory(estimationProvider);
   }

   public static PlaceholderProvider provide(SizeEstimator estimation) {
      return Providers.checkNotNull(PlaceholderFactory.INSTANCE.createPlaceholderProvider(estimation));
   }
}
