/*
 * Maps each content block kind to the type string it carries in JSON; Ignored's string is the one
 * ContentIgnoredDto reports.
 */
package com.jaltevio.news.remote.model.content

enum class ContentTypeDto(val type: String) {
    Paragraph("text"),
    Image("image"),
    Video("video"),
    Gallery("gallery"),
    Tweet("tweet"),
    Instagram("instagram"),
    Embed("embed"),
    LiveEvent("liveEventEntries"),
    Podcast("podcast"),
    Factbox("factbox"),
    Ignored("ignored")
}
