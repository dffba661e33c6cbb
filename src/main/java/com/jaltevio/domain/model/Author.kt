/*
 * Holds one article author with a Parcel round trip and an id check; CREATOR reads the six fields
 * in the order writeToParcel writes them, with isFollowed stored as 1 or 0.
 */
package com.jaltevio.domain.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Author(
    val authorId: String,
    val authorName: String?,
    val authorImageUrl: String?,
    val jobTitle: String?,
    val authorBio: String?,
    var isFollowed: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Author> =
            object : Parcelable.Creator<Author> {
                override fun createFromParcel(parcel: Parcel): Author {
                    // authorId is read with !!, so a parcel holding a null id throws
                    // NullPointerException.
                    return Author(
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(i: Int): Array<Author?> {
                    return arrayOfNulls(i)
                }

            }
    }

    /**
     * An id is valid only if non-empty and not the text "null" in any letter case, so "NULL" and
     * "Null" are both rejected.
     */
    fun hasValidId() = authorId.isNotEmpty() && !authorId.equals("null", true)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.apply {
            writeString(authorId)
            writeString(authorName)
            writeString(authorImageUrl)
            writeString(jobTitle)
            writeString(authorBio)
            writeInt(if (isFollowed) 1 else 0)
        }
    }
}
