/*
 * Models a tweet and everything nested in it: attributes, entity lists, media with their sizes and
 * video variants, and the author. Property names are spelled exactly like the JSON keys, snake
 * case included, so each key maps straight onto its field. Each JSON array is modelled as a map
 * from position to element, so a two-number indices array reads as entries 0 and 1. Quoted and
 * retweeted statuses are TweetDto again, so nested tweets decode through this same class.
 */
package com.jaltevio.news.remote.model.content

/**
 * A tweet as the API embeds it; lists come as maps keyed by position.
 */
data class TweetDto(val type: String, val id: String?, val attributes: Attributes?) {
    /**
     * Every attribute defaults to null, so a tweet with none of these fields still decodes.
     */
    data class Attributes(
        val coordinates: Map<Int, Double>? = null,
        val created_at: String? = null,
        val entities: Entities? = null,
        val extended_entities: ExtendedEntities? = null,
        val favorite_count: Int? = null,
        val favorited: Boolean? = null,
        val filter_level: String? = null,
        val id: Long? = null,
        val in_reply_to_screen_name: String? = null,
        val in_reply_to_status_id: Long? = null,
        val in_reply_to_status_id_str: String? = null,
        val in_reply_to_user_id: Long? = null,
        val in_reply_to_user_id_str: String? = null,
        val lang: String? = null,
        val possibly_sensitive: Boolean? = null,
        val quoted_status_id: Long? = null,
        val quoted_status_id_str: String? = null,
        val quoted_status: TweetDto? = null,
        val retweet_count: Int? = null,
        val retweeted: Boolean? = null,
        val retweet_status: TweetDto? = null,
        val source: String? = null,
        val full_text: String? = null,
        val display_text_range: Map<Int, Int>? = null,
        val truncated: Boolean? = null,
        val user: User? = null,
        val withheld_copyright: Boolean? = null,
        val withheld_in_countries: List<String>? = null,
        val withheld_scope: String? = null
    )

    /**
     * Holds the five entity kinds, each as a position-keyed map; any of them may be missing.
     */
    data class Entities(
        val urls: Map<Int, UrlEntity>?,
        val user_mentions: Map<Int, UserMentionsEntity>?,
        val media: Map<Int, MediaEntity>?,
        val hashtags: Map<Int, HashtagEntity>?,
        val symbols: Map<Int, Symbol>?
    )

    /**
     * Has the same shape as Entities, so both decode with the same element types.
     */
    data class ExtendedEntities(
        val urls: Map<Int, UrlEntity>?,
        val user_mentions: Map<Int, UserMentionsEntity>?,
        val media: Map<Int, MediaEntity>?,
        val hashtags: Map<Int, HashtagEntity>?,
        val symbols: Map<Int, Symbol>?
    )

    /**
     * Only url is required; the expanded form, the display form and the positions may be absent.
     */
    data class UrlEntity(val url: String, val expanded_url: String?, val display_url: String?, val indices: Map<Int, Int>?)
    /**
     * All three fields are non-null, so a mention that lacks any of them cannot be built.
     */
    data class UserMentionsEntity(val id_str: String, val name: String, val indices: Map<Int, Int>)
    data class HashtagEntity(val text: String, val indices: Map<Int, Int>)
    data class Symbol(val text: String, val indices: Map<Int, Int>)

    /**
     * url, indices and sizes are required; the ids, media URLs, type, video info and alt text are
     * optional.
     */
    data class MediaEntity(
        val url: String,
        val expanded_url: String?,
        val display_url: String?,
        val indices: Map<Int, Int>,
        val id: Long?,
        val id_str: String?,
        val media_url: String?,
        val media_url_https: String?,
        val sizes: Sizes,
        val source_status_id: Long?,
        val source_status_id_str: String?,
        val type: String?,
        val video_info: VideoInfo?,
        val alt_text: String?
    )

    /**
     * All four sizes are required, and each one needs its height, width and resize mode.
     */
    data class Sizes(val thumb: Size, val large: Size, val medium: Size, val small: Size)
    data class Size(val h: Int, val w: Int, val resize: String)

    /**
     * variants and aspect_ratio are required position-keyed maps, while the duration is optional.
     */
    data class VideoInfo(val duration_millis: Int?, val variants: Map<Int, Variant>, val aspect_ratio: Map<Int, Int>) {
        // Each variant's bitrate, content type and URL are optional.
        data class Variant(val bitrate: Int?, val content_type: String?, val url: String?)
    }

    /**
     * A user's URL and description each carry their own optional URL entities.
     */
    data class UserEntities(val url: UrlEntities?, val description: UrlEntities?) {
        data class UrlEntities(val urls: Map<Int, UrlEntity>?)
    }

    /**
     * Every user field is nullable, covering profile, counts, colors and flags.
     */
    data class User(
        val created_at: String?,
        val default_profile: Boolean?,
        val default_profile_image: Boolean?,
        val description: String?,
        val entities: UserEntities?,
        val favourites_count: Int?,
        val follow_request_sent: Boolean?,
        val followers_count: Int?,
        val friends_count: Int?,
        val geo_enabled: Boolean?,
        val id: Long?,
        val id_str: String?,
        val is_translator: Boolean?,
        val lang: String?,
        val listed_count: Int?,
        val name: String?,
        val profile_background_color: String?,
        val profile_background_image_url: String?,
        val profile_background_image_url_https: String?,
        val profile_background_tile: Boolean?,
        val profile_banner_url: String?,
        val profile_image_url: String?,
        val profile_image_url_https: String?,
        val profile_link_color: String?,
        val profile_sidebar_border_color: String?,
        val profile_sidebar_fill_color: String?,
        val profile_text_color: String?,
        val profile_use_background_image: Boolean?,
        val protected: Boolean?,
        val screen_name: String?,
        val statuses_count: Int?,
        val time_zone: String?,
        val url: String?,
        val utc_offset: Int?,
        val verified: Boolean?,
        val withheld_in_countries: Map<Int, String>?
    )
}
