/*
 * Maps each kind of content block to its type string. matchesType ignores case, so VIDEO matches
 * "Video", and null never matches.
 */
package app.article

enum class ContentType(val typeName: String) {
    PARAGRAPH("text"),
    IMAGE("image"),
    VIDEO("video"),
    JW_VIDEO("jwVideo"),
    YOUTUBE_VIDEO("youtubeVideo"),
    PHOTO_GALLERY("gallery"),
    TWITTER("tweet"),
    INSTAGRAM("instagram"),
    EMBEDDED("embed"),
    LIVE_EVENT("liveEventEntries"),
    FACTBOX("factbox"),
    PAYWALL("paywall"),
    ;

    val value: String
        get() = typeName

    fun matchesType(type: String?): Boolean = typeName.equals(type, ignoreCase = true)
}
