/*
 * Reducer message: SetupPlayer carries the license into Initializing state.
 */
package com.jaltevio.video.jwplayer

sealed class LicenseEvent {
  data class SetupPlayer constructor(val license: String) : LicenseEvent()
}
