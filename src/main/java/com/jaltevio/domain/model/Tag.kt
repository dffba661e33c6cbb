/*
 * An immutable id and name pair that Android can pass between components by writing both fields to
 * a Parcel and rebuilding them from one.
 */
package com.jaltevio.domain.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
@SuppressLint("ParcelCreator")
data class Tag(
    val id: Int,
    val name: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tag> = object : Parcelable.Creator<Tag> {
            override fun createFromParcel(parcel: Parcel): Tag {
                // Reads must follow the order used in writeToParcel (the int first, then the
                // string); a null name read from the Parcel throws here.
                return Tag(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Tag?> {
                return arrayOfNulls(size)
            }
        }
    }
}
