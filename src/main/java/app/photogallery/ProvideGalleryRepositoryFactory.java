/*
 * A factory with no dependencies: get and the static provide both return
 * PlaceholderFactory.INSTANCE.defaultEstimation() as a SizeEstimator, passed through
 * Providers.checkNotNull.
 */
package app.photogallery;

import image.SizeEstimator;

import preconditions.Providers;

import factories.Factory;

public final class ProvideGalleryRepositoryFactory implements Factory {
   @Override
   public SizeEstimator get() {
      return provide();
   }

   public static ProvideGalleryRepositoryFactory create() {
      return new ProvideGalleryRepositoryFactory();
   }

   public static SizeEstimator provide() {
      return Providers.checkNotNull(PlaceholderFactory.INSTANCE.defaultEstimation());
   }
}
