/*
 * Hidden is a single shared object. Shown carries the quota the banner reports.
 */
package paywall

import quota.Quota

/**
 * What the metered paywall banner shows.
 */
sealed class MeteredPaywallState {
    object Hidden : MeteredPaywallState()

    /** The reader's quota this term: the free article count, the last free one, or none left. */
    data class Shown(val quota: Quota) : MeteredPaywallState()
}
