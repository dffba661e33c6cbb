package app.analytics2;

import analytics.contract.ArticleDetails;

import android.app.Application;

import di.Providers;
import inject.Factory;

/**
 * Supplies the lifecycle callbacks from AnalyticsModule. checkNotNull makes a null result fail
 * here rather than at the point of use.
 */
public final class ActivityLifecycleProvider implements Factory<Application.ActivityLifecycleCallbacks> {
  public static Application.ActivityLifecycleCallbacks provideActivityLifecycleCallbacks(
      ArticleDetails articleTracker) {
    return Providers.checkNotNull(
        AnalyticsModule.INSTANCE.provideActivityLifecycleCallbacks(articleTracker));
  }
}
