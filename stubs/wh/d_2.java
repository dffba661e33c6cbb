// Stands for dagger.hilt.internal.UnsafeCasts under its minified name wh.d_2.
package wh;

import dagger.hilt.internal.UnsafeCasts;

public final class d_2 {
    private d_2() {}

    public static <T> T a(Object obj) {
        return UnsafeCasts.unsafeCast(obj);
    }
}
