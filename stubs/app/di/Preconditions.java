// Stands for dagger.hilt.internal.Preconditions under the renamed package app.di.
package app.di;

public final class Preconditions {
    private Preconditions() {}

    public static void checkState(boolean expression, String errorMessageTemplate, Object... args) {
        dagger.hilt.internal.Preconditions.checkState(expression, errorMessageTemplate, args);
    }
}
