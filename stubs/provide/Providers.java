// Stands for dagger.internal.Preconditions under the renamed name provide.Providers.
package provide;

import dagger.internal.Preconditions;

public final class Providers {
    private Providers() {}

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }
}
