// Stands for dagger.hilt.internal.UnsafeCasts under the renamed name hiltinternal.ReceiverUnwrapper.
package hiltinternal;

import dagger.hilt.internal.UnsafeCasts;

public final class ReceiverUnwrapper {
    private ReceiverUnwrapper() {}

    public static <T> T unwrap(Object obj) {
        return UnsafeCasts.unsafeCast(obj);
    }
}
