/*
 * Key, value and value type, each a public final field fixed at construction.
 */
package ads.config;

public class NameValuePair {
    public final String key;
    public final String value;
    public final ValueType valueType;

    public NameValuePair(String key, String value, ValueType valueType) {
        this.key = key;
        this.value = value;
        this.valueType = valueType;
    }

}
