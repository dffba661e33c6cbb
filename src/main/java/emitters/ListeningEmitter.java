/*
 * Marker interface with no members; implementing it adds no behaviour.
 */
package emitters;

public interface ListeningEmitter {
}
