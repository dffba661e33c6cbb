/*
 * Holds one ad break's VMAP document string, set once when the object is built.
 */
package ads.config;

/**
 * The VMAP document of an ad break, as given in its "vmap" key.
 */
public class ValueType {
    public final String vmap;

    public ValueType(String vmap) {
        this.vmap = vmap;
    }
}
