// Stands for dagger.hilt.internal.Preconditions under the renamed package hiltcomponents.
package hiltcomponents;

public final class Preconditions {
    private Preconditions() {}

    public static void checkState(boolean expression, String errorMessageTemplate, Object... args) {
        dagger.hilt.internal.Preconditions.checkState(expression, errorMessageTemplate, args);
    }
}
