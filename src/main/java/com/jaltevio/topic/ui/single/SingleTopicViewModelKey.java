package com.jaltevio.topic.ui.single;

import app.inject.Factory;
import app.provider.Providers;

public final class SingleTopicViewModelKey implements Factory {
    /**
     * Key derived from the ViewModel name; it must match the name used when registering the
     * ViewModel.
     */
    public static String viewModelKey() {
        return Providers.createViewModelKey(SingleTopicViewModelName.singleTopicViewModelName());
    }
}
