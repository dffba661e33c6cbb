// Stands for the LoginRadius Android SDK's RegisterResponse (SDK not served).
package com.loginradius.androidsdk.response.register

import com.google.gson.annotations.SerializedName

class RegisterResponse {
    @SerializedName("IsPosted") var isPosted: Boolean = false
}
