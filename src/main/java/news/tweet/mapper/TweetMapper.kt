/*
 * Converts remote tweet DTOs into the app's Tweet model. toTweet hands off to mapTweet, which
 * reads one Attributes object and maps quoted and retweeted tweets by calling itself. Entity
 * collections come as maps: only their values are kept, each passed through a converter built by
 * the small mapper factories at the bottom, and a null collection becomes an empty list. Media
 * conversion uses the public toSizes and toVideoInfo, so the helpers share no state and each call
 * builds new objects.
 */
package news.tweet.mapper

import app.model.HashtagEntity
import app.model.Media
import app.model.MentionEntity
import app.model.SymbolEntity
import app.model.Tweet
import app.model.TweetEntities
import app.model.UrlEntity
import app.model.User
import app.model.UserEntities
import app.model.VideoInfo
import app.model.Coordinates
import com.jaltevio.news.remote.model.content.TweetDto

/**
 * Accepts a null DTO and still returns a Tweet whose fields come from a default Attributes.
 */
fun toTweet(dto: TweetDto?): Tweet = mapTweet(dto)

fun toSizes(
    sizes: TweetDto.Sizes
): Media.MediaSizes = buildSizes(sizes)

fun toVideoInfo(
    info: TweetDto.VideoInfo
): VideoInfo = buildVideoInfo(info)

private fun mapTweet(tweetDto: TweetDto?): Tweet {
    // A null DTO and a DTO with null attributes both fall back to a default Attributes, so mapping
    // goes on without null checks.
    val attributes = tweetDto?.attributes ?: TweetDto.Attributes()
    // The unnamed null arguments fill the Tweet constructor parameters at their positions, so
    // changing the order of those parameters changes where these nulls land. idStr is taken from
    // id rather than from the DTO, and quoted or retweeted tweets recurse once for each level of
    // nesting.
    return Tweet(
        coordinates = attributes.coordinates.toGeoPoint(),
        createdAt = attributes.created_at,
        null,
        entities = attributes.entities?.buildEntities(),
        extendedEntities = attributes.extended_entities?.buildExtendedEntities(),
        favoriteCount = attributes.favorite_count,
        favorited = attributes.favorited,
        filterLevel = attributes.filter_level,
        id = attributes.id,
        idStr = attributes.id.toString(),
        inReplyToScreenName = attributes.in_reply_to_screen_name,
        inReplyToStatusId = attributes.in_reply_to_status_id,
        inReplyToStatusIdStr = attributes.in_reply_to_status_id_str,
        inReplyToUserId = attributes.in_reply_to_user_id,
        inReplyToUserIdStr = attributes.in_reply_to_user_id_str,
        lang = attributes.lang,
        null,
        possiblySensitive = attributes.possibly_sensitive,
        null,
        quotedStatusId = attributes.quoted_status_id,
        quotedStatusIdStr = attributes.quoted_status_id_str,
        quotedStatus = attributes.quoted_status?.let { mapTweet(it) },
        retweetCount = attributes.retweet_count,
        retweeted = attributes.retweeted,
        retweetedStatus = attributes.retweet_status?.let { mapTweet(it) },
        source = attributes.source,
        text = attributes.full_text,
        displayTextRange = attributes.display_text_range?.values?.toList(),
        truncated = attributes.truncated,
        user = attributes.user?.buildUser(),
        withheldCopyright = attributes.withheld_copyright,
        withheldInCountries = attributes.withheld_in_countries,
        withheldScope = attributes.withheld_scope,
    )
}

/**
 * Keeps the values of each entity map in its iteration order, so each map's keys are dropped.
 */
private fun TweetDto.Entities.buildEntities(): TweetEntities =
    TweetEntities(
        urls = urls?.values?.toList()?.map(urlMapper()) ?: listOf(),
        userMentions = user_mentions?.values?.toList()?.map(
            userMentionMapper()
        ) ?: listOf(),
        media = media?.values?.toList()
            ?.map(mediaMapper()) ?: listOf(),
        hashtags = hashtags?.values?.toList()
            ?.map(hashtagMapper()) ?: listOf(),
        symbols = symbols?.values
            ?.toList()?.map(symbolMapper()) ?: listOf()
    )

/**
 * Has the same shape as buildEntities, so extended entities produce a TweetEntities of the same
 * type.
 */
private fun TweetDto.ExtendedEntities.buildExtendedEntities(): TweetEntities =
    TweetEntities(
        urls = urls?.values?.toList()?.map(urlMapper()) ?: listOf(),
        userMentions = user_mentions?.values?.toList()?.map(
            userMentionMapper()
        ) ?: listOf(),
        media = media?.values?.toList()
            ?.map(mediaMapper()) ?: listOf(),
        hashtags = hashtags?.values?.toList()
            ?.map(hashtagMapper()) ?: listOf(),
        symbols = symbols?.values
            ?.toList()?.map(symbolMapper()) ?: listOf()
    )

/**
 * A missing duration becomes 0L. Variants and aspect_ratio are read without null checks, and
 * aspect_ratio keeps its map values as they are.
 */
private fun buildVideoInfo(
    info: TweetDto.VideoInfo
): VideoInfo =

    VideoInfo(
        duration_millis = info.duration_millis?.toLong() ?: 0L,
        variants = info.variants.values.toList().map(variantMapper()),
        aspect_ratio = info.aspect_ratio.values.toList()
    )

/**
 * Copies height, width and resize mode as they are.
 */
private fun buildSize(
    remoteSizes: TweetDto.Size
) =
    Media.MediaSize(
        h = remoteSizes.h,
        w = remoteSizes.w,
        resize = remoteSizes.resize
    )


/**
 * Each of the four sizes is passed to buildSize without a null check.
 */
private fun buildSizes(
    sizes: TweetDto.Sizes
): Media.MediaSizes =

    Media.MediaSizes(
        thumb = buildSize(sizes.thumb),
        large = buildSize(sizes.large),
        medium = buildSize(sizes.medium),
        small = buildSize(sizes.small)
    )

/**
 * A null urls map gives an empty list, the same as for tweet entities.
 */
private fun TweetDto.UserEntities.UrlEntities.buildUrlEntities(): UserEntities.UrlEntities =
    UserEntities.UrlEntities(
        urls = this.urls?.values?.toList()?.map(urlMapper()) ?: listOf()
    )

/**
 * The unnamed false and null arguments fill User constructor slots by position.
 * withheld_in_countries keeps only the map values, or null when the map is absent.
 */
private fun TweetDto.User.buildUser(): User {
    return User(
        false,
        created_at = created_at,
        default_profile = default_profile,
        default_profile_image = default_profile_image,
        description = description,
        null,
        entities = entities?.buildUserEntities(),
        favourites_count = favourites_count,
        follow_request_sent = follow_request_sent,
        followers_count = followers_count,
        friends_count = friends_count,
        geo_enabled = geo_enabled,
        id = id,
        id_str = id_str,
        is_translator = is_translator,
        lang = lang,
        listed_count = listed_count,
        null,
        name = name,
        profile_background_color = profile_background_color,
        profile_background_image_url = profile_background_image_url,
        profile_background_image_url_https = profile_background_image_url_https,
        profile_background_tile = profile_background_tile,
        profile_banner_url = profile_banner_url,
        profile_image_url = profile_image_url,
        profile_image_url_https = profile_image_url_https,
        profile_link_color = profile_link_color,
        profile_sidebar_border_color = profile_sidebar_border_color,
        profile_sidebar_fill_color = profile_sidebar_fill_color,
        profile_text_color = profile_text_color,
        profile_use_background_image = profile_use_background_image,
        protected = protected,
        screen_name = screen_name,
        false,
        null,
        statuses_count = statuses_count,
        time_zone = time_zone,
        url = url,
        utc_offset = utc_offset,
        verified = verified,
        withheld_in_countries = withheld_in_countries?.values?.toList(),
        null
    )
}

/**
 * The url and description parts are converted by the same buildUrlEntities.
 */
private fun TweetDto.UserEntities.buildUserEntities(): UserEntities {
    return UserEntities(
        url = url?.buildUrlEntities(),
        description = description?.buildUrlEntities()
    )
}

/**
 * Key 0 is longitude and key 1 is latitude: {0: -122.4, 1: 37.7} gives Coordinates(-122.4, 37.7,
 * "Point"). A null map or a missing key gives 0.0, so a tweet without coordinates still gets a
 * Point at (0.0, 0.0) rather than null.
 */
private fun Map<Int, Double>?.toGeoPoint(): Coordinates {
    val longitude = this?.get(0) ?: 0.0
    val latitude = this?.get(1) ?: 0.0

    return Coordinates(longitude, latitude, "Point")
}

/**
 * Index 0 is the start offset and index 1 the end: {0: 5, 1: 12} gives start 5 and end 12. A
 * missing entry makes !! throw a NullPointerException, which aborts the whole tweet mapping.
 */
private fun hashtagMapper(): (TweetDto.HashtagEntity) -> HashtagEntity = { hashtag: TweetDto.HashtagEntity ->
    HashtagEntity(
        text = hashtag.text,
        start = hashtag.indices[0]!!.toInt(),
        end = hashtag.indices[1]!!.toInt()
    )
}

/**
 * The mention id comes from id_str, and username comes from the DTO's name field.
 */
private fun userMentionMapper(): (TweetDto.UserMentionsEntity) -> MentionEntity = { mention: TweetDto.UserMentionsEntity ->
    MentionEntity(
        id = mention.id_str,
        start = mention.indices[0]!!.toInt(),
        end = mention.indices[1]!!.toInt(),
        username = mention.name
    )
}

/**
 * Unlike the other mappers, a null indices map or a missing key gives offset 0 instead of
 * throwing.
 */
private fun urlMapper(): (TweetDto.UrlEntity) -> UrlEntity = { url: TweetDto.UrlEntity ->
    UrlEntity(
        url = url.url,
        expandedUrl = url.expanded_url,
        displayUrl = url.display_url,
        start = url.indices?.get(0) ?: 0,
        end = url.indices?.get(1) ?: 0
    )
}

/**
 * Missing start or end keys default to 0, but the indices map itself must be non-null. Video info
 * is built only when the DTO has it, and the unnamed start and end fill the Media parameters that
 * follow display_url.
 */
private fun mediaMapper(): (TweetDto.MediaEntity) -> Media = { media: TweetDto.MediaEntity ->
    val start = (media.indices[0] ?: 0).toInt()
    val end = (media.indices[1] ?: 0).toInt()
    val videoInfo = media.video_info?.let { toVideoInfo(it) }
    Media(
        url = media.url,
        expanded_url = media.expanded_url,
        display_url = media.display_url,
        start,
        end,
        media_id = media.id,
        media_id_str = media.id_str,
        media_url = media.media_url,
        media_url_https = media.media_url_https,
        sizes = toSizes(media.sizes),
        source_status_id = media.source_status_id,
        source_status_id_str = media.source_status_id_str,
        media_type = media.type,
        video_info = videoInfo,
        alt_text = media.alt_text
    )
}

/**
 * Reads indices the same way as hashtagMapper, so a missing start or end throws.
 */
private fun symbolMapper(): (TweetDto.Symbol) -> SymbolEntity = { symbol: TweetDto.Symbol ->
    SymbolEntity(
        text = symbol.text,
        start = symbol.indices[0]!!.toInt(),
        end = symbol.indices[1]!!.toInt()
    )
}

/**
 * Passes bitrate, content type and url by position, so VideoVariant must take them in that order.
 */
private fun variantMapper(): (TweetDto.VideoInfo.Variant) -> VideoInfo.VideoVariant = { variant: TweetDto.VideoInfo.Variant ->
    VideoInfo.VideoVariant(variant.bitrate, variant.content_type, variant.url)
}
