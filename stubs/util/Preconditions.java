// Stands for com.bumptech.glide.util.Preconditions under the name util.Preconditions.
package util;

public final class Preconditions {
    public static <T> T checkNotNull(T arg) {
        return com.bumptech.glide.util.Preconditions.checkNotNull(arg);
    }
}
