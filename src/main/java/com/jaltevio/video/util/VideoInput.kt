package com.jaltevio.video.util

import android.os.Parcelable
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.Topic
import kotlinx.parcelize.Parcelize

/**
 * Groups the navigation arguments so they can be sent together as one parcelable value.
 */
@Parcelize
data class VideoInput(
    val articleUi: ArticleUi,
    val topic: Topic?,
    val content: Content,
) : Parcelable
