/*
 * Carries the server's JSON "IsDeleted" flag, which Gson reads into a Boolean.
 */
package app.auth.model

import com.google.gson.annotations.SerializedName

data class DeleteAccountResponse(
    @SerializedName("IsDeleted")
    val isDeleteRequestAccepted: Boolean = false
)
