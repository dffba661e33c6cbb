/*
 * Static setters that write a FlavorConfig and an ImageUrlProcessor straight into a
 * PodcastMiniPlayerFragment's fields, outside any constructor.
 */
package app.fragment;

import app.config.FlavorConfig;

import podcast.data.ImageUrlProcessor;

public final class FragmentFields {
    public static void setDelegate(PodcastMiniPlayerFragment instance, FlavorConfig delegate) {
        instance.flavorConfig = delegate;
    }

    public static void setContextHelper(PodcastMiniPlayerFragment instance, ImageUrlProcessor contextHelper) {
        instance.imageUrlProcessor = contextHelper;
    }
}
