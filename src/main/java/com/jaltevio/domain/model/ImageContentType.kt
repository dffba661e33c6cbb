/*
 * Parcelable gallery image, written field by field so it can travel in a fragment's arguments
 * bundle.
 */
package com.jaltevio.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One image of a photo gallery, as stored in the gallery image table.
 */
data class ImageContentType(
    val caption: String?,
    val altText: String,
    val imageCredit: String,
    val width: Int,
    val height: Int,
    val cropName: String,
    val url: String
) : Parcelable {

    val description: String?
        get() = caption

    /**
     * The write order here is the read order in createFromParcel; changing one without the other
     * mixes up the strings and ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(caption)
        parcel.writeString(altText)
        parcel.writeString(imageCredit)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(cropName)
        parcel.writeString(url)
    }

    /**
     * Zero: no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageContentType> =
            object : Parcelable.Creator<ImageContentType> {
                // Only caption may be null; the !! reads throw NullPointerException if a null was
                // written, which the non-null fields prevent.
                override fun createFromParcel(parcel: Parcel) = ImageContentType(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )

                override fun newArray(size: Int): Array<ImageContentType?> = arrayOfNulls(size)
            }
    }
}
