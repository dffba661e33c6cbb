package com.jaltevio.domain.model.auth

import android.os.Parcel
import android.os.Parcelable
import app.auth3.SsoProvider

/**
 * Each account type is a singleton object, so the parcel carries no state; deserialising hands
 * back the same instance, and identity checks and when branches keep working after a round trip.
 */
sealed class AccountType : Parcelable {

    val instance: AccountType get() = this

    /**
     * The singleton instance for class [EMAIL].
     */
    object EMAIL : AccountType() {

        /**
         * Describe the kinds of special objects contained in this Parcelable's
         */
        override fun describeContents(): Int = 0

        /**
         * Flatten this object in to a Parcel.
         *
         * @param out the Parcel in which the object should be written.
         * @param flags additional flags about how the object should be written.
         * May be 0 or [Parcelable.PARCELABLE_WRITE_RETURN_VALUE].
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            // One placeholder int is written so the parcel is never empty for this type; the
            // matching creator reads and discards it, and the two must stay in step.
            out.writeInt(1)
        }

        /**
         * Interface that must be implemented and provided as a public CREATOR field that generates instances of your [Parcelable] class
         * from a Parcel.
         *
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EMAIL> =
                EmailCreator()

        /**
         * A nested class instead of an anonymous object, with an instance exposed through the
         * JvmField CREATOR field that the Parcelable machinery looks up by name.
         */
        class EmailCreator : Parcelable.Creator<EMAIL> {

            override fun createFromParcel(parcel: Parcel): EMAIL {
                // Consumes the placeholder int written by writeToParcel so that the next value in
                // a shared parcel is read from the right position.
                parcel.readInt()
                return EMAIL
            }

            // Array slots stay null until filled, as the Parcelable.Creator contract expects.
            override fun newArray(size: Int): Array<EMAIL?> = arrayOfNulls(size)
        }
    }

    /**
     * The singleton instance for class [AccountType.GOOGLE].
     */
    object GOOGLE : AccountType() {

        /**
         * Describe the kinds of special objects contained in this Parcelable's
         */
        override fun describeContents(): Int = 0

        /**
         * Flatten this object in to a Parcel.
         *
         * @param out the Parcel in which the object should be written.
         * @param flags additional flags about how the object should be written.
         * May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Placeholder int, read back and discarded by GoogleCreator.
            out.writeInt(1)
        }

        /**
         * Interface that must be implemented and provided as a public CREATOR field that generates instances of your Parcelable class
         * from a Parcel.
         *
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GOOGLE> =
                GoogleCreator()

        class GoogleCreator : Parcelable.Creator<GOOGLE> {

            override fun createFromParcel(parcel: Parcel): GOOGLE {
                // Skips the placeholder int so later reads stay aligned.
                parcel.readInt()
                return GOOGLE
            }

            override fun newArray(size: Int): Array<GOOGLE?> = arrayOfNulls(size)
        }
    }

    /**
     * The singleton instance for class [FACEBOOK].
     */
    object FACEBOOK : AccountType() {

        /**
         * Describe the kinds of special objects contained in this Parcelable's
         */
        override fun describeContents(): Int = 0

        /**
         * Flatten this object in to a Parcel.
         *
         * @param out the Parcel in which the object should be written.
         * @param flags additional flags about how the object should be written.
         * May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Placeholder int, read back and discarded by FacebookCreator.
            out.writeInt(1)
        }

        /**
         * Interface that must be implemented and provided as a public CREATOR field that generates instances of your Parcelable class
         * from a Parcel.
         *
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FACEBOOK> =
                FacebookCreator()

        class FacebookCreator : Parcelable.Creator<FACEBOOK> {

            override fun createFromParcel(parcel: Parcel): FACEBOOK {
                // Skips the placeholder int so later reads stay aligned.
                parcel.readInt()
                return FACEBOOK
            }

            override fun newArray(size: Int): Array<FACEBOOK?> = arrayOfNulls(size)
        }
    }

    /**
     * The singleton instance for class [TWITTER].
     */
    object TWITTER : AccountType() {

        /**
         * Describe the kinds of special objects contained in this Parcelable's
         */
        override fun describeContents(): Int = 0

        /**
         * Flatten this object in to a Parcel.
         *
         * @param out the Parcel in which the object should be written.
         * @param flags additional flags about how the object should be written.
         * May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Placeholder int, read back and discarded by TwitterCreator.
            out.writeInt(1)
        }

        /**
         * Interface that must be implemented and provided as a public CREATOR field that generates instances of your Parcelable class
         * from a Parcel.
         *
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TWITTER> =
                TwitterCreator()

        class TwitterCreator : Parcelable.Creator<TWITTER> {

            override fun createFromParcel(parcel: Parcel): TWITTER {
                // Skips the placeholder int so later reads stay aligned.
                parcel.readInt()
                return TWITTER
            }

            override fun newArray(size: Int): Array<TWITTER?> = arrayOfNulls(size)
        }
    }

    /**
     * The singleton instance for class [APPLE].
     */
    object APPLE : AccountType() {

        /**
         * Describe the kinds of special objects contained in this Parcelable's
         */
        override fun describeContents(): Int = 0

        /**
         * Flatten this object in to a Parcel.
         *
         * @param out the Parcel in which the object should be written.
         * @param flags additional flags about how the object should be written.
         * May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Placeholder int, read back and discarded by AppleCreator.
            out.writeInt(1)
        }

        /**
         * Interface that must be implemented and provided as a public CREATOR field that generates instances of your Parcelable class
         * from a Parcel.
         *
         */
        @JvmField
        val CREATOR: Parcelable.Creator<APPLE> =
                AppleCreator()

        class AppleCreator : Parcelable.Creator<APPLE> {

            override fun createFromParcel(parcel: Parcel): APPLE {
                // Skips the placeholder int so later reads stay aligned.
                parcel.readInt()
                return APPLE
            }

            override fun newArray(size: Int): Array<APPLE?> = arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * EMAIL is never returned here, because it has no SSO provider; an exhaustive when means a
         * new SsoProvider entry stops compilation until it is mapped.
         */
        fun toAccountType(socialNetwork: SsoProvider): AccountType {
            return when (socialNetwork) {
                SsoProvider.GOOGLE -> GOOGLE
                SsoProvider.FACEBOOK -> FACEBOOK
                SsoProvider.TWITTER -> TWITTER
                SsoProvider.APPLE -> APPLE
            }
        }
    }
}
