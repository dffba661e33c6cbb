package app.playback3

/**
 * Exception thrown when an [ExoPlayer] error is found.
 */
class ExoPlayerException(what: String) : Exception("ExoPlayer error, what=$what")
