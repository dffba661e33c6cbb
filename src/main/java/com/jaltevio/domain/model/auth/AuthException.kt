/*
 * Carries an authentication failure as a throwable that can also be written into and rebuilt from
 * an Android Parcel. Instances come only from the nested builder, which gathers labels, related
 * field names, a server response and a cause, or from the creator when a parcel is read back.
 * Callers can then ask for the first label, whether any fields are related, or whether the error
 * code means no connection.
 */
package com.jaltevio.domain.model.auth

import android.os.Parcel
import android.os.Parcelable
import app.auth3.AuthErrorCode

/**
 * The constructor is private, so only the nested builder and creator can make instances; message
 * is also handed to Throwable as its message text.
 */
class AuthException private constructor(
    val exceptionType: AuthErrorCode,
    val fieldsRelated: List<String>,
    val labels: List<String>,
    private val serverResponse: String?,
    override val message: String?,
    private val throwable: Throwable?
) :
    Throwable(message, throwable), Parcelable {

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
        // Writes the error code by enum name and the rest in constructor order; createFromParcel
        // reads them back in this same order, so reordering or adding a field means changing both.
        out.writeString(exceptionType.name)
        out.writeStringList(fieldsRelated)
        out.writeStringList(labels)
        out.writeString(serverResponse)
        out.writeString(message)
        // The cause is stored with Java serialization, which needs everything reachable from it to
        // be serializable.
        out.writeSerializable(throwable)
    }

    class AuthExceptionBuilder
    (
        private val exceptionType: AuthErrorCode
    ) {

        private var serverResponse: String? = null
        private val fieldsRelated = mutableListOf<String>()
        private val labels = mutableListOf<String>()
        private var throwable: Throwable? = null

        fun addLabel(label: String): AuthExceptionBuilder {
            labels += label
            return this
        }

        fun addLabels(labels: List<String>): AuthExceptionBuilder {
            this.labels.addAll(labels)
            return this
        }

        fun addFieldRelated(fieldRelated: String): AuthExceptionBuilder {
            fieldsRelated += fieldRelated
            return this
        }

        fun addFieldsRelated(fieldsRelated: List<String>): AuthExceptionBuilder {
            this.fieldsRelated.addAll(fieldsRelated)
            return this
        }

        fun setServerResponse(serverResponse: String): AuthExceptionBuilder {
            this.serverResponse = serverResponse
            return this
        }

        fun setThrowable(t: Throwable): AuthExceptionBuilder {
            this.throwable = t
            return this
        }

        override fun toString(): String {
            return "AuthException{" +
                    "exceptionType=" + exceptionType +
                    ", fieldRelated=" + fieldsRelated +
                    ", labels=" + labels +
                    ", serverResponse='" + serverResponse + '\''.toString() +
                    ", throwable=" + throwable +
                    '}'.toString()
        }

        // The exception's message is this builder's toString text, so with nothing added it reads
        // with empty lists, serverResponse='null' and throwable=null.
        fun build(): AuthException {
            return AuthException(
                exceptionType,
                fieldsRelated,
                labels,
                serverResponse,
                toString(),
                throwable
            )
        }
    }

    class AuthExceptionCreator : Parcelable.Creator<AuthException> {

        override fun createFromParcel(parcel: Parcel): AuthException {
            return AuthException(
                AuthErrorCode.valueOf(parcel.readString()!!),
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Throwable?
            )
        }

        override fun newArray(size: Int): Array<AuthException?> = arrayOfNulls(size)
    }

    /**
     * Returns an empty string instead of throwing when no label was added.
     */
    val firstLabel: String
        get() {
            return if (labels.isNotEmpty()) {
                labels[0]
            } else ""
        }

    override fun toString(): String {
        return "AuthException{" +
                "exceptionType=" + exceptionType +
                ", fieldRelated=" + fieldsRelated +
                ", labels=" + labels +
                ", serverResponse='" + serverResponse + '\''.toString() +
                ", throwable=" + throwable +
                '}'.toString()
    }

    fun hasFieldsRelated() = fieldsRelated.isNotEmpty()

    fun isNoInternetConnection() =
        exceptionType == AuthErrorCode.ERROR_NO_INTERNET_CONNECTION

    companion object {

        /**
         * Parcelable needs a static CREATOR field on the class, and JvmField exposes this
         * companion value as one.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AuthException> = AuthExceptionCreator()
    }
}
