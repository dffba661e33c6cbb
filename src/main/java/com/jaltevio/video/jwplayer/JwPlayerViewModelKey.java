/*
 * Builds the key string through Providers.createViewModelKey from the name that
 * AuthorTimestampController.viewModelName() returns. The instance get() and the static
 * viewModelKey() both use that one call.
 */
package com.jaltevio.video.jwplayer;

import app.inject.Factory;
import app.provider.Providers;

public final class JwPlayerViewModelKey implements Factory {
    @Override
    public String get() {
        return viewModelKey();
    }

    public static JwPlayerViewModelKey create() {
        return new JwPlayerViewModelKey();
    }

    public static String viewModelKey() {
        return Providers.createViewModelKey(AuthorTimestampController.viewModelName());
    }
}
