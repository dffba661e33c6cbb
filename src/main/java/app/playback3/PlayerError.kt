package app.playback3

/**
 * Generic class that groups all the errors coming from the ExoPlayer implementation.
 */
class PlayerError private constructor(
  val code: Int,
  val message: String
) {
  companion object {
    /**
     * This is the only way to build one, because the constructor is private.
     */
    fun create(code: Int, message: String): PlayerError {
      return PlayerError(code, message)
    }
  }
}
