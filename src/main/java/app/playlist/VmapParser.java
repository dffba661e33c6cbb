/*
 * Wraps VMAP text in a ValueType; every call builds a new one.
 */
package app.playlist;

import ads.config.ValueType;

public class VmapParser {

    public ValueType parse(String vmap) {
        return new ValueType(vmap);
    }
}
