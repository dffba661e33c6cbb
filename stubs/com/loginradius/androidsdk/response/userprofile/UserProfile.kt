// Stands for the LoginRadius Android SDK's LoginRadiusUltimateUserProfile and LoginRadiusEmail (SDK not served).
package com.loginradius.androidsdk.response.userprofile

import com.google.gson.annotations.SerializedName
import com.loginradius.androidsdk.response.userprofile.identity.Identity

class LoginRadiusUltimateUserProfile {
    @SerializedName("Uid") var uid: String = ""
    @JvmField var FirstName: String? = null
    @JvmField var LastName: String? = null
    @JvmField var Email: List<LoginRadiusEmail>? = null
    @JvmField var HttpsImageUrl: String? = null
    @JvmField var Provider: String = ""
    @SerializedName("UserName") var userName: String? = null
    @SerializedName("Identities") var identities: List<Identity>? = null
    @SerializedName("EmailVerified") var emailVerified: Boolean = false
}

class LoginRadiusEmail {
    @JvmField var Type: String = ""
    @JvmField var Value: String = ""
}
