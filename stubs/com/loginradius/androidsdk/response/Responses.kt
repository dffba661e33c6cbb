// Stands for the LoginRadius Android SDK's response types CheckAvailability, UpdateResponse, VerifyEmailResponse (SDK not served).
package com.loginradius.androidsdk.response

import com.google.gson.annotations.SerializedName
import com.loginradius.androidsdk.response.login.LoginData

class CheckAvailability {
    @SerializedName("IsExist") var isExist: Boolean = false
}

class UpdateResponse {
    @SerializedName("IsPosted") var isPosted: Boolean = false
}

class VerifyEmailResponse {
    @SerializedName("IsPosted") var isPosted: Boolean = false
    @SerializedName("Data") lateinit var data: LoginData
}
