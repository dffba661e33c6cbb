package app.melsadex.player

/**
 * Holds a media file's URI and MIME type, both as plain strings.
 */
class MediaFile(val mediaFileURI: String, val mimeType: String)
