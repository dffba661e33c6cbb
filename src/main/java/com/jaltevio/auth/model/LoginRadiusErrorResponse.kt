/*
 * Gson model of the body a failed LoginRadius call returns: a numeric error code with its texts,
 * plus per-field errors that are null when the body has no Errors list.
 */
package com.jaltevio.auth.model

import com.google.gson.annotations.SerializedName

/**
 * Error body of a failed LoginRadius call.
 */
data class LoginRadiusErrorResponse(
    @SerializedName("ErrorCode") val errorCode: Int,
    @SerializedName("Description") val description: String,
    @SerializedName("Message") val message: String,
    @SerializedName("Errors") val errors: List<FieldError>?
) {
    data class FieldError(
        @SerializedName("FieldName") val fieldName: String,
        @SerializedName("ErrorMessage") val errorMessage: String
    )
}
