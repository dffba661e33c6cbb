/*
 * Every value is a string literal compiled into this object; nothing is read from build config or
 * resources at runtime.
 */
package values

/**
 * Build-time values of this flavour.
 */
object ConfigValues {
    fun apiBaseUrl(): String = "http://127.0.0.1:8080/"
    fun environment(): String = "production"
    fun appName(): String = "taboola-api-key-placeholder"
    fun privacyUrl(): String = "http://127.0.0.1:8080/privacy"
    fun versionName(): String = "7.1.3"
    fun title(): String = "urban-airship-prod-app-secret-placeholder"
    fun signInUrl(): String = "lr-site-id-placeholder"
}
