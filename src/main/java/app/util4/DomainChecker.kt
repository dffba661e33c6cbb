/*
 * Contract deciding whether a host string is acceptable, optionally with inclDefault.
 */
package app.util4

interface DomainChecker {

    fun isAcceptableDomain(host: String, inclDefault: Boolean = false): Boolean
}
