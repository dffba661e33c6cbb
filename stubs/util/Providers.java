// Stands for dagger.internal.Preconditions under the renamed name util.Providers.
package util;

import dagger.internal.Preconditions;

public final class Providers {
    private Providers() {}

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }
}
