// Stands for the LoginRadius Android SDK's ForgotPasswordResponse (SDK not served).
package com.loginradius.androidsdk.response.password

import com.google.gson.annotations.SerializedName

class ForgotPasswordResponse {
    @SerializedName("IsPosted") var isPosted: Boolean = false
}
