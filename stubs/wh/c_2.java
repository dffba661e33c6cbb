// Stands for dagger.hilt.internal.Preconditions under its minified name wh.c_2.
package wh;

import dagger.hilt.internal.Preconditions;

public final class c_2 {
    private c_2() {}

    public static void d(boolean expression, String errorMessageTemplate, Object... args) {
        Preconditions.checkState(expression, errorMessageTemplate, args);
    }
}
