// Stands for dagger.hilt.internal.UnsafeCasts under the renamed name app.di.ReceiverUnwrapper.
package app.di;

import dagger.hilt.internal.UnsafeCasts;

public final class ReceiverUnwrapper {
    private ReceiverUnwrapper() {}

    public static <T> T cast(Object obj) {
        return UnsafeCasts.unsafeCast(obj);
    }
}
