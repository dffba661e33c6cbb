/*
 * Holds the email, optional password and linking-redirect flag for a login and moves them through
 * an Android Parcel, with the parcel constructor reading fields in the same order writeToParcel
 * writes them.
 */
package com.jaltevio.domain.model.auth

import android.os.Parcel
import android.os.Parcelable

data class LoginParams(
    val email: String,
    val password: String?,
    val redirectFromLinking: Boolean
) : Parcelable {

    /**
     * A null email read back becomes an empty string, and any nonzero byte counts as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(password)
        parcel.writeByte(if (redirectFromLinking) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoginParams> {

        override fun createFromParcel(parcel: Parcel): LoginParams {
            return LoginParams(parcel)
        }

        override fun newArray(size: Int): Array<LoginParams?> {
            return arrayOfNulls(size)
        }
    }
}
