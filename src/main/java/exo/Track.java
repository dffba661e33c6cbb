/*
 * Empty class with no state or behaviour.
 */
package exo;

public class Track {
}
