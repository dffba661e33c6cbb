// Stands for JW Player's LicenseUtil (SDK not served) under the name app.license.PlayerInitializer:
// it keeps the licence key that the player's setup checks.
package app.license

import android.content.Context

class PlayerInitializer {
    fun initialize(context: Context, license: String) {
        licenseKey = license
    }

    companion object {
        var licenseKey: String? = null
            private set
    }
}
