/*
 * Static helpers that drain an InputStream into a byte array, decode that array with a named
 * charset, and encode strings back to bytes. readUtf8 and readString both go through readAll,
 * which reads in 1024-byte chunks until read returns -1, so the stream is consumed to its end but
 * not closed.
 */
package stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class StreamUtils {

    public static byte[] readAll(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buf = new byte[1024];
        int read;
        while ((read = in.read(buf)) != -1) {
            out.write(buf, 0, read);
        }
        return out.toByteArray();
    }

    public static String readUtf8(InputStream in) throws IOException {
        return readString(in, "UTF-8");
    }

    public static String readString(InputStream in, String charset) throws IOException {
        final byte[] bs = readAll(in);
        return new String(bs, charset);
    }

    public static byte[] toBytes(String s, String charset) {
        // A null string and an unknown charset name both give an empty array, not an exception.
        if (s == null)
            return new byte[0];
        try {
            return s.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return new byte[0];
        }
    }
}
