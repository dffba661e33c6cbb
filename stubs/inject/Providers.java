// Stands for dagger.internal.Preconditions under the renamed name inject.Providers.
package inject;

import dagger.internal.Preconditions;

public final class Providers {
    private Providers() {}

    public static <T> T provide(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }

    public static kotlinx.coroutines.k0_2 provide(kotlinx.coroutines.CoroutineDispatcher dispatcher) {
        return new kotlinx.coroutines.k0_2(Preconditions.checkNotNullFromProvides(dispatcher));
    }
}
