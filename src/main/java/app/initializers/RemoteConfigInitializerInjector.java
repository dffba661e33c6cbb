/*
 * Fills a RemoteConfigInitializer with the FeatureConfig as remoteConfig, the k0_2 context and the
 * TopStoriesCounter. Each static method writes one public field directly, with no null checks, in
 * any order.
 */
package app.initializers;

import app.config.feature.FeatureConfig;
import app.config.processor.TopStoriesCounter;

import com.solrodor.news.initializer.RemoteConfigInitializer;

import kotlinx.coroutines.k0_2;

public final class RemoteConfigInitializerInjector {
    public static void injectFeatureConfig(RemoteConfigInitializer target, FeatureConfig remoteConfig) {
        target.remoteConfig = remoteConfig;
    }

    public static void injectIoContext(RemoteConfigInitializer target, k0_2 ioContext) {
        target.ioContext = ioContext;
    }

    public static void injectTopStoriesArticlesCountUpdater(RemoteConfigInitializer target, TopStoriesCounter topStoriesArticlesCountUpdater) {
        target.topStoriesArticlesCountUpdater = topStoriesArticlesCountUpdater;
    }
}
