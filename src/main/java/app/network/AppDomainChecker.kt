/*
 * Checks a host against the flavour's allowed domains without regard to case. The API domain is
 * checked only when inclDefault is true.
 */
package app.network

import app.config.FlavorConfig
import app.util4.DomainChecker

/**
 * Accepts the flavour's allowed hosts and their subdomains; the API's default domain only when asked.
 */
class AppDomainChecker(
    private val flavorConfig: FlavorConfig,
    private val apiAppDomain: String
) : DomainChecker {

    override fun isAcceptableDomain(host: String, inclDefault: Boolean): Boolean {
        return flavorConfig.allowedHosts.any { it.matches(host) } || (inclDefault && apiAppDomain.matches(host))
    }

    /**
     * Matches the host itself or any subdomain of it. For "example.com", "a.example.com" passes
     * but "badexample.com" fails, because the dot is required. An empty entry never matches.
     */
    private fun String.matches(host: String): Boolean =
        isNotEmpty() && (host.equals(this, ignoreCase = true) || host.endsWith(".$this", ignoreCase = true))
}
