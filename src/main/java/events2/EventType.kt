/*
 * Maps raw event strings to EventType; "CUSTOM_APP_EVENTS" gives CUSTOM, anything unrecognised
 * gives OTHER.
 */
package events2

enum class EventType {
  MOBILE_APP_INSTALL,
  CUSTOM,
  OTHER;

  companion object {
    fun fromRawValue(rawValue: String): EventType {
      return when (rawValue) {
        "MOBILE_APP_INSTALL" -> MOBILE_APP_INSTALL
        "CUSTOM_APP_EVENTS" -> CUSTOM
        else -> OTHER
      }
    }
  }
}
