package app.auth2

import app.auth3.SsoProvider
import com.loginradius.androidsdk.response.socialinterface.Provider
import com.jaltevio.domain.model.auth.AccountType
import java.util.Locale

/**
 * Maps LoginRadius SDK provider information to domain account types.
 */
object SocialProviderMapper {

    /**
     * Maps a LoginRadius SDK [Provider] to a [SsoProvider].
     */
    private fun resolveProvider(provider: Provider, publicationName: String): SsoProvider {
        // Only the SDK name is lowercased here; each candidate is built from publicationName and
        // then lowercased, so "Facebook_Mirror" matches publicationName "mirror" or "MIRROR".
        val name = provider.name.lowercase(Locale.UK)
        return when {
            name == "facebook_$publicationName".lowercase(Locale.UK) -> {
                // apply sets providerName on the shared enum constant, so the last call wins for
                // every holder of SsoProvider.FACEBOOK.
                SsoProvider.FACEBOOK.apply { providerName = "facebook_$publicationName" }
            }
            name == "google_$publicationName".lowercase(Locale.UK) -> {
                SsoProvider.GOOGLE.apply { providerName = "google_$publicationName" }
            }
            name == "twitter_$publicationName".lowercase(Locale.UK) -> {
                SsoProvider.TWITTER.apply { providerName = "twitter_$publicationName" }
            }
            name == "apple_$publicationName".lowercase(Locale.UK) -> {
                SsoProvider.APPLE.apply { providerName = "apple_$publicationName" }
            }
            else -> throw IllegalArgumentException("unknown provider ${provider.name}")
        }
    }

    /**
     * Maps a single LoginRadius provider string to a domain [AccountType].
     */
    fun toAccountType(provider: String, publicationName: String): AccountType {
        return when {
            provider.equals("EMAIL", ignoreCase = true) -> AccountType.EMAIL.instance
            // Like the EMAIL check, provider itself is lowercased, so a mixed-case
            // "Facebook_mirror" still matches.
            provider.lowercase(Locale.UK) == "facebook_$publicationName".lowercase(Locale.UK) -> AccountType.FACEBOOK.instance
            provider.lowercase(Locale.UK) == "twitter_$publicationName".lowercase(Locale.UK) -> AccountType.TWITTER.instance
            provider.lowercase(Locale.UK) == "google_$publicationName".lowercase(Locale.UK) -> AccountType.GOOGLE.instance
            provider.lowercase(Locale.UK) == "apple_$publicationName".lowercase(Locale.UK) -> AccountType.APPLE.instance
            else -> throw IllegalArgumentException("unknown provider: $provider")
        }
    }

    /**
     * Converts a list of LoginRadius SDK [Provider] objects to domain [SsoProvider] list.
     *
     * Filters to only include providers matching the given [publicationName],
     * excluding Apple.
     */
    fun toProviderTypes(
        providers: List<Provider>,
        publicationName: String,
    ): List<SsoProvider> {
        // Apple is dropped before resolving, so resolveProvider never sees it from here. The
        // contains filter keeps any name with "_$publicationName" anywhere, and resolveProvider
        // throws if the prefix is not one of the four known ones.
        return providers
            .filter { !it.name.startsWith("apple_", ignoreCase = true) }
            .filter { it.name.contains("_$publicationName", ignoreCase = true) }
            .map { resolveProvider(it, publicationName) }
    }
}
