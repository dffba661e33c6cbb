/*
 * Writes its bytes to the given stream; write failures surface as IOException.
 */
package content;

import java.io.IOException;
import java.io.OutputStream;

public interface Content {
    void writeTo(OutputStream out) throws IOException;
}
