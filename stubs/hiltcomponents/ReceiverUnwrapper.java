// Stands for dagger.hilt.internal.UnsafeCasts under the renamed name hiltcomponents.ReceiverUnwrapper.
package hiltcomponents;

import dagger.hilt.internal.UnsafeCasts;

public final class ReceiverUnwrapper {
    private ReceiverUnwrapper() {}

    public static <T> T unwrap(Object obj) {
        return UnsafeCasts.unsafeCast(obj);
    }
}
