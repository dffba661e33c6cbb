/*
 * Holds one article as shown in the UI, with display rules derived from its fields and Parcel
 * support. The var fields, such as bookmarked, alreadyRead, commentsCount, the style strings and
 * textToSpeechState, can be changed in place by callers. Computed getters pick titles, dates and
 * article kinds from articleType and the text fields, and writeToParcel and CREATOR must keep the
 * same field order to round-trip an instance.
 */
package com.jaltevio.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.article.TopicArticleKey
import app.state2.RequestState

/**
 * Every parameter has a default, so ArticleUi() builds an article with articleType "news",
 * leadMediaType "image" and empty ids.
 */
class ArticleUi(
    val tableId: String = "",
    val articleId: String = "",
    val articleShortId: String = "",
    val socialHeadline: String? = "",
    val largeImageUrl: String? = "",
    val smallImageUrl: String? = "",
    val imageTemplateUrl: String? = "",
    val lastModifiedDate: Long = 0,
    val publishedDate: Long = 0,
    val authors: List<Author> = listOf(),
    val heading: String? = "",
    val leadText: String? = "",
    val articleType: String = "news",
    val leadMediaType: String = "image",
    val title: String? = "",
    val onlineContentUrl: String? = "",
    val shareUrl: String? = "",
    val flag: String? = "",
    val topicKey: String = "",
    val tagsList: List<Tag> = listOf(),
    val tags: String = "",
    var commentsEnabled: Boolean = false,
    var bookmarked: Boolean = false,
    var alreadyRead: Boolean = false,
    var commentsCount: Int = 0,
    var articleStyle: String? = null,
    var megaphone: String? = null,
    var highlight: String? = null,
    var emoji: String? = null,
    var volume: String? = null,
    var channel: String? = null,
    var teaserStyle: String? = null,
    var isSelectedToRemove: Boolean = false,
    var registrationWall: Boolean = false,
    var subscriptionRequired: Boolean = false,
    var textToSpeechState: RequestState = RequestState.Init
) : Parcelable {

    /**
     * Live events always show title; otherwise socialHeadline wins over heading, e.g.
     * socialHeadline "" and heading "Rates rise" gives "Rates rise".
     */
    val displayTitle: String
        get() = when {
            isLiveEvent -> title.orEmpty()
            !socialHeadline.isNullOrEmpty() -> socialHeadline
            !heading.isNullOrEmpty() -> heading
            else -> ""
        }

    /**
     * Same as displayTitle but heading is tried before socialHeadline, so with both set this
     * returns heading where displayTitle returns socialHeadline.
     */
    val alternateTitle: String
        get() = when {
            isLiveEvent -> title.orEmpty()
            !heading.isNullOrEmpty() -> heading
            !socialHeadline.isNullOrEmpty() -> socialHeadline
            else -> ""
        }

    /**
     * Ignores the live-event rule and falls back to title only when both headlines are null or
     * empty.
     */
    val socialTitle: String
        get() = when {
            !socialHeadline.isNullOrEmpty() -> socialHeadline
            !heading.isNullOrEmpty() -> heading
            else -> title.orEmpty()
        }

    /**
     * Name of the first tag in tagsList, or "" when the list is empty; the tags string is not
     * consulted.
     */
    val firstTagName: String
        get() = if (tagsList.isEmpty()) "" else tagsList.first().name

    /**
     * Pairs the given topicKey, not the topicKey field, with this article's id.
     */
    fun buildTopicRef(topicKey: String) = TopicArticleKey(topicKey, articleId)

    /**
     * Live events report lastModifiedDate and every other type publishedDate; both default to 0.
     */
    val effectiveDate: Long
        get() = if (isLiveEvent) lastModifiedDate else publishedDate

    val isAffiliate: Boolean
        get() = "affiliate" == flag

    val isCommentsEnabled: Boolean
        get() = commentsEnabled

    /**
     * Four articleType values count as live; the comparison is exact and case-sensitive, so
     * "Live-Event" is not live.
     */
    val isLiveEvent: Boolean
        get() = articleType == "live-event" || articleType == "live-event-clone" ||
                articleType == "livematch" || articleType == "livenowentry"

    val isOpinion: Boolean
        get() = "opinion" == articleType

    val isPodcast: Boolean
        get() = "podcast" == articleType

    val isPuzzle: Boolean
        get() = "puzzle" == articleType

    companion object {
        /**
         * Shared all-defaults instance; because ArticleUi has var fields, changing one on empty
         * changes it for every holder of this reference.
         */
        val empty = ArticleUi()

        @JvmField
        val CREATOR: Parcelable.Creator<ArticleUi> =
            object : Parcelable.Creator<ArticleUi> {
                override fun createFromParcel(parcel: Parcel): ArticleUi {
                    // Reads values in the order writeToParcel writes them: each list is rebuilt
                    // from a count and that many items, each boolean from an int where nonzero is
                    // true, and the non-null strings use !!, so a null there throws
                    // NullPointerException.
                    return ArticleUi(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readLong(),
                        List(parcel.readInt()) { Author.CREATOR.createFromParcel(parcel) },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()!!,
                        List(parcel.readInt()) { Tag.CREATOR.createFromParcel(parcel) },
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        RequestState.valueOf(parcel.readString()!!)
                    )
                }

                // Array of p0 null slots for the Parcelable framework to fill.
                override fun newArray(p0: Int): Array<ArticleUi?> {
                    return arrayOfNulls(p0)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every field is written with no version marker, so adding, removing or reordering one here
     * needs the same change in createFromParcel, or reading shifts into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.let {
            it.writeString(tableId)
            it.writeString(articleId)
            it.writeString(articleShortId)
            it.writeString(socialHeadline)
            it.writeString(largeImageUrl)
            it.writeString(smallImageUrl)
            it.writeString(imageTemplateUrl)
            it.writeLong(lastModifiedDate)
            it.writeLong(publishedDate)
            // The count goes first so the reader knows how many Author records follow; tagsList
            // uses the same pattern.
            it.writeInt(authors.size)
            for (author in authors) {
                author.writeToParcel(it, p1)
            }
            it.writeString(heading)
            it.writeString(leadText)
            it.writeString(articleType)
            it.writeString(leadMediaType)
            it.writeString(title)
            it.writeString(onlineContentUrl)
            it.writeString(shareUrl)
            it.writeString(flag)
            it.writeString(topicKey)
            it.writeInt(tagsList.size)
            for (tag in tagsList) {
                tag.writeToParcel(it, p1)
            }
            it.writeString(tags)
            it.writeInt(if (commentsEnabled) 1 else 0)
            it.writeInt(if (bookmarked) 1 else 0)
            it.writeInt(if (alreadyRead) 1 else 0)
            it.writeInt(commentsCount)
            it.writeString(articleStyle)
            it.writeString(megaphone)
            it.writeString(highlight)
            it.writeString(emoji)
            it.writeString(volume)
            it.writeString(channel)
            it.writeString(teaserStyle)
            it.writeInt(if (isSelectedToRemove) 1 else 0)
            it.writeInt(if (registrationWall) 1 else 0)
            it.writeInt(if (subscriptionRequired) 1 else 0)
            // The state is stored as its name and rebuilt with RequestState.valueOf, so renaming a
            // state breaks reading parcels written with the old name.
            it.writeString(textToSpeechState.name)
        }
    }
}
