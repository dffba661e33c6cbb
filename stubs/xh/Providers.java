// Stands for dagger.internal.Preconditions under the renamed name xh.Providers.
package xh;

import dagger.internal.Preconditions;

public final class Providers {
    private Providers() {}

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }
}
