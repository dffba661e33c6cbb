/*
 * Adapts AnalyticsModule.INSTANCE.provideActivityLifecycleCallbacks to the Factory interface:
 * get() takes an ArticleDetails from the held Provider and returns the module's callbacks after
 * Providers.checkNotNull.
 */
package app.analytics2;

import analytics.contract.ArticleDetails;

import android.app.Application;

import di.Providers;
import inject.Factory;
import javax.inject.Provider;

public final class ActivityLifecycleProvider implements Factory<Application.ActivityLifecycleCallbacks> {
  private final Provider<ArticleDetails> articleTrackerProvider;

  public ActivityLifecycleProvider(Provider<ArticleDetails> articleTrackerProvider) {
    this.articleTrackerProvider = articleTrackerProvider;
  }

  @Override
  public Application.ActivityLifecycleCallbacks get() {
    // Nothing is stored between calls, so every get() asks the Provider again and calls the module
    // again.
    return provideActivityLifecycleCallbacks(articleTrackerProvider.get());
  }

  public static ActivityLifecycleProvider create(Provider<ArticleDetails> articleTrackerProvider) {
    return new ActivityLifecycleProvider(articleTrackerProvider);
  }

  public static Application.ActivityLifecycleCallbacks provideActivityLifecycleCallbacks(
      ArticleDetails articleTracker) {
    return Providers.checkNotNull(
        AnalyticsModule.INSTANCE.provideActivityLifecycleCallbacks(articleTracker));
  }
}
