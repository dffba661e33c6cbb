/*
 * Content holding a string's bytes in a named charset; null gives empty.
 */
package stream;

public class StringContent extends ByteArrayContent {
    public StringContent(String s, String charset) {
        super(StreamUtils.toBytes(s, charset));
    }
}
