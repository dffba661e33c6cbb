/*
 * Carries the API keys, site and publication names and URLs as plain strings.
 */
package app.auth3

data class SsoConfig(
    val apiKey: String,
    val newsApiKey: String,
    val siteName: String,
    val publicationName: String,
    val verificationUrl: String,
    val forgotPasswordUrl: String,
    val appDomainUrl: String
) {
    companion object
}
