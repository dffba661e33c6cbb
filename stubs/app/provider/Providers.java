// Stands for dagger.internal.Preconditions under the renamed name app.provider.Providers.
package app.provider;

import dagger.internal.Preconditions;

public final class Providers {
    private Providers() {}

    public static <T> T createViewModelKey(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }
}
