/*
 * Declares a single no-argument, no-result clear operation for implementers.
 */
package app.taboola.homepage;

public interface Clearable {
    void clear();
}
