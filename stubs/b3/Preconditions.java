// Stands for the Open Measurement SDK's internal argument check (not served here), under the name app/startup2 gives it.
package b3;

public final class Preconditions {
    public static void checkNotNull(Object value, String message) {
        if (value == null) throw new IllegalArgumentException(message);
    }
}
