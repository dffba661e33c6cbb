/*
 * Extends UrlEntity. url, start and end go only to the super constructor, while expanded_url and
 * display_url are also kept as properties here. sizes is required; every other field may be null.
 */
package app.model

/**
 * A photo or video attached to a tweet, in the Twitter API's field names.
 */
class Media(
    url: String,
    val expanded_url: String?,
    val display_url: String?,
    start: Int,
    end: Int,
    val media_id: Long?,
    val media_id_str: String?,
    val media_url: String?,
    val media_url_https: String?,
    val sizes: MediaSizes,
    val source_status_id: Long?,
    val source_status_id_str: String?,
    val media_type: String?,
    val video_info: VideoInfo?,
    val alt_text: String?
) : UrlEntity(url, expanded_url, display_url, start, end) {

    class MediaSize(val h: Int, val w: Int, val resize: String)

    /**
     * Holds the four renditions of the media, and all four must be present.
     */
    class MediaSizes(val thumb: MediaSize, val large: MediaSize, val medium: MediaSize, val small: MediaSize)
}
