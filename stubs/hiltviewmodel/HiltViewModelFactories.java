// Stands for dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories under the renamed name hiltviewmodel.HiltViewModelFactories.
package hiltviewmodel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class HiltViewModelFactories {
    private HiltViewModelFactories() {}

    public static ViewModelProvider.Factory getViewModelFactory(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegateFactory);
    }
}
