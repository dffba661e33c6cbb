/*
 * Defines subscription trigger constants, each with a string key, and makes them Parcelable by
 * writing the constant's name and restoring the constant by looking that name up.
 */
package com.jaltevio.domain.util

import android.os.Parcel
import android.os.Parcelable

enum class SubscriptionTrigger(val key: String): Parcelable {
    NEWS_DIGEST("news_digest"),
    EXCLUSIVE_OFFERS("exclusive_offer"),
    TEXT_2_SPEECH("text_to_speech"),
    AD_FREE("ad_free"),
    MEN_EDIT("men_edit"),
    CROSSWORDS("crosswords"),
    UNLIMITED_ARTICLES("unlimited_articles");

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the enum name, not the key, so createFromParcel can restore the constant with
     * valueOf.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionTrigger> = object : Parcelable.Creator<SubscriptionTrigger> {
            override fun createFromParcel(parcel: Parcel): SubscriptionTrigger {
                // Throws if the parcel holds null or a name that matches no constant.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SubscriptionTrigger?> {
                return arrayOfNulls(size)
            }
        }
    }

}
