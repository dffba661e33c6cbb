// Stands for dagger.internal.Preconditions under the renamed name checks.Providers.
package checks;

import dagger.internal.Preconditions;

public final class Providers {
    private Providers() {}

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }
}
