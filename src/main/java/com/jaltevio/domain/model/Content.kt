/*
 * Serializable model of one article body block: the constructor holds the stored columns, the
 * mutable properties hold extra details set later, and the copy constructors carry both sets
 * across. The read-only properties at the end expose columns under other names.
 */
package com.jaltevio.domain.model

import java.io.Serializable

/**
 * One block of an article's body (paragraph, image, video, tweet, ...), as stored in the
 * content table. generatedId is the identity hash ArticleBuilder computes.
 */
open class Content(
    val generatedId: Int,
    val type: String,
    val tableId: String,
    val orderInParent: Int,
    val text: String?,
    val caption: String?,
    val title: String?,
    val imageUrl: String?,
    val imageUrlFormat: String?,
    val imageWidth: Int?,
    val imageHeight: Int?,
    val subType: String?,
    val videoId: String?,
    val tweetId: String?,
    val instagramId: String?,
    val instagramHtml: String?,
    val credit: String?,
    val videoDuration: Int,
    val brandSafety: String?,
) : Serializable {

    var body: String? = null
    var sponsorUrl: String? = null
    var sponsorText: String? = null
    var typeCode: String? = null
    var typeId: String? = null
    var leadMedia: Content? = null
    var tweetJson: String? = null
    var numberOfImages: Int = 0

    /**
     * Minimal block of a type: generatedId defaults to type.hashCode(), so two blocks of the same
     * type share an id unless one is passed; tableId is empty, the ints are zero and the rest
     * null.
     */
    constructor(type: String, generatedId: Int = type.hashCode()) : this(
        generatedId, type, "", 0, null, null, null, null, null, 0, 0,
        null, null, null, null, null, null, 0, null,
    )

    /**
     * Copies every column and, through copyDetails, the mutable properties.
     */
    constructor(content: Content) : this(
        content.generatedId, content.type, content.tableId, content.orderInParent, content.text,
        content.caption, content.title, content.imageUrl, content.imageUrlFormat,
        content.imageWidth, content.imageHeight, content.subType, content.videoId,
        content.tweetId, content.instagramId, content.instagramHtml, content.credit,
        content.videoDuration, content.brandSafety,
    ) {
        copyDetails(content)
    }

    /**
     * Same copy with only text replaced, so a block whose text is rewritten keeps its id, type and
     * order.
     */
    constructor(content: Content, text: String) : this(
        content.generatedId, content.type, content.tableId, content.orderInParent, text,
        content.caption, content.title, content.imageUrl, content.imageUrlFormat,
        content.imageWidth, content.imageHeight, content.subType, content.videoId,
        content.tweetId, content.instagramId, content.instagramHtml, content.credit,
        content.videoDuration, content.brandSafety,
    ) {
        copyDetails(content)
    }

    private fun copyDetails(content: Content) {
        body = content.body
        sponsorUrl = content.sponsorUrl
        sponsorText = content.sponsorText
        typeCode = content.typeCode
        typeId = content.typeId
        // Only the reference is assigned, so the copy and the source share one leadMedia object.
        leadMedia = content.leadMedia
        tweetJson = content.tweetJson
        numberOfImages = content.numberOfImages
    }

    /**
     * Widens the Int id; a negative hash such as -7 stays -7L.
     */
    val id: Long
        get() = generatedId.toLong()

    val contentType: String
        get() = type

    val youTubeVideoId: String?
        get() = videoId

    val description: String?
        get() = caption
}
