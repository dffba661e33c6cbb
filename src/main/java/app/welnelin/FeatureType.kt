/*
 * Integer feature ids, used as map keys and, as strings, as preference keys.
 */
package app.welnelin

public enum class FeatureType(val id: Int) {
  AUTHOR(1),
  ADD_TOPIC(3)
}
