/*
 * Supplies the key string for the single-topic ViewModel, built by Providers.createViewModelKey
 * from the class name in SingleTopicViewModelName. The instance get() and the static
 * viewModelKey() both go through that one call.
 */
package com.jaltevio.topic.ui.single;

import app.inject.Factory;
import app.provider.Providers;

public final class SingleTopicViewModelKey implements Factory {
    @Override
    public String get() {
        return viewModelKey();
    }

    public static SingleTopicViewModelKey create() {
        return new SingleTopicViewModelKey();
    }

    public static String viewModelKey() {
        return Providers.createViewModelKey(SingleTopicViewModelName.singleTopicViewModelName());
    }
}
