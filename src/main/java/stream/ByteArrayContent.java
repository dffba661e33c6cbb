/*
 * Content that writes a fixed byte array whole to a stream, then flushes it.
 */
package stream;

import java.io.IOException;
import java.io.OutputStream;

import content.Content;

public class ByteArrayContent implements Content {
    final byte[] bytes;

    public ByteArrayContent(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
        out.flush();
    }
}
