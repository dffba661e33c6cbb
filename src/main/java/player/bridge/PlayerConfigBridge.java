/*
 * Declares no members, so it serves purely as a type.
 */
package player.bridge;

public interface PlayerConfigBridge {
}
