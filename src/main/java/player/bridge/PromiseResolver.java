/*
 * Resolves the page's pending promise, optionally with a result string, and sets boolean player
 * properties.
 */
package player.bridge;

public interface PromiseResolver {
    void resolve(String result);
    void setProperty(String property, boolean value);
}
