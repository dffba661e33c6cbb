/*
 * Declares the single call a dependency graph uses to fill the activity.
 */
package com.jaltevio.notifications;

/**
 * Injector for {@link UAirshipDeepLinkActivity}, implemented by the activity graph.
 */
public interface UAirshipDeepLinkActivityInjector {
    void injectActivity(UAirshipDeepLinkActivity activity);
}
