// Stands for the LoginRadius Android SDK's social Provider (SDK not served).
package com.loginradius.androidsdk.response.socialinterface

import com.google.gson.annotations.SerializedName

class Provider {
    @SerializedName("Name") var name: String = ""
}
