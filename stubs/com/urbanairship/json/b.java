// Stands for Airship's JsonMap (com.urbanairship.json.JsonMap under its minified name; Airship is
// not served here): a map built from named values.
package com.urbanairship.json;

import java.util.HashMap;
import java.util.Map;

public class b {
    public final Map<String, Object> values;

    b(Map<String, Object> values) { this.values = values; }

    /** newBuilder(). */
    public static Builder i() { return new Builder(); }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        /** put(key, value). */
        public Builder e(String key, Object value) {
            values.put(key, value);
            return this;
        }

        /** build(). */
        public b a() { return new b(values); }
    }
}
