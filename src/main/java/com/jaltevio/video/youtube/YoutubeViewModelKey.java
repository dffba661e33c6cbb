/*
 * Builds the key string through Providers.createViewModelKey from HeadingType.viewModelName(). The
 * instance get() simply forwards to the static viewModelKey().
 */
package com.jaltevio.video.youtube;

import app.inject.Factory;
import app.provider.Providers;

public final class YoutubeViewModelKey implements Factory {
    @Override
    public String get() {
        return viewModelKey();
    }

    public static YoutubeViewModelKey create() {
        return new YoutubeViewModelKey();
    }

    public static String viewModelKey() {
        return Providers.createViewModelKey(HeadingType.viewModelName());
    }
}
