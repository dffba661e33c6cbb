// Stands for dagger.internal.Preconditions under its minified name xh.b.
package xh;

import dagger.internal.Preconditions;

public final class b {
    private b() {}

    public static <T> T c(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }
}
