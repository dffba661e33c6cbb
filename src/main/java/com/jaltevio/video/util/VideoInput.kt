/*
 * Carries the article, optional topic and content for the video screen through a Parcel, with
 * writeToParcel and CREATOR handling the three fields in the same order.
 */
package com.jaltevio.video.util

import android.os.Parcel
import android.os.Parcelable
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.Topic
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoInput(
    val articleUi: ArticleUi,
    val topic: Topic?,
    val content: Content,
) : Parcelable {
    // Written by hand in place of what the parcelize plugin generates.
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(articleUi, flags)
        parcel.writeParcelable(topic, flags)
        // Content is written as a Serializable, so it is read back with readSerializable and a
        // cast.
        parcel.writeSerializable(content)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoInput> {
            // Fields are read in the order they were written; a null article throws on !!, while
            // topic may stay null.
            override fun createFromParcel(parcel: Parcel) = VideoInput(
                parcel.readParcelable(ArticleUi::class.java.classLoader)!!,
                parcel.readParcelable(Topic::class.java.classLoader),
                parcel.readSerializable() as Content,
            )

            override fun newArray(size: Int): Array<VideoInput?> = arrayOfNulls(size)
        }
    }
}
