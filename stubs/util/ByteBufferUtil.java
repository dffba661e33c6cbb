// Stands for com.bumptech.glide.util.ByteBufferUtil under the name util.ByteBufferUtil.
package util;

import java.nio.ByteBuffer;

public final class ByteBufferUtil {
    public static byte[] toBytes(ByteBuffer buffer) {
        return com.bumptech.glide.util.ByteBufferUtil.toBytes(buffer);
    }
}
