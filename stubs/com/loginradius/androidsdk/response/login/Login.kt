// Stands for the LoginRadius Android SDK's login response types LoginData, Profile, Email (SDK not served).
package com.loginradius.androidsdk.response.login

import com.google.gson.annotations.SerializedName
import com.loginradius.androidsdk.response.userprofile.identity.Identity

class LoginData {
    @SerializedName("access_token") var accessToken: String = ""
    @SerializedName("refresh_token") var refreshToken: String = ""
    /**
     * With no Profile in the JSON, reading this throws, whereas the SDK's getter returns null.
     */
    @SerializedName("Profile") lateinit var profile: Profile
}

class Profile {
    @SerializedName("Uid") var uid: String = ""
    @SerializedName("FirstName") var firstName: String? = null
    @SerializedName("LastName") var lastName: String? = null
    @SerializedName("Email") var email: List<Email> = emptyList()
    @SerializedName("HttpsImageUrl") var httpsImageUrl: String? = null
    @SerializedName("UserName") var userName: String? = null
    @SerializedName("Identities") var identities: List<Identity>? = null
    @SerializedName("Provider") var provider: String = ""
    @SerializedName("EmailVerified") var emailVerified: Boolean = false
}

class Email {
    @SerializedName("Type") var type: String = ""
    @SerializedName("Value") var value: String = ""
}
