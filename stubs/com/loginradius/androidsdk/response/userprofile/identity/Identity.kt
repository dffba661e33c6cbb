// Stands for the LoginRadius Android SDK's Identity (SDK not served).
package com.loginradius.androidsdk.response.userprofile.identity

import com.google.gson.annotations.SerializedName

class Identity {
    @SerializedName("Provider") var provider: String = ""
}
