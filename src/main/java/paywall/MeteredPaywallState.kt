package paywall

/**
 * What the metered paywall banner shows.
 */
sealed class MeteredPaywallState {
    object Hidden : MeteredPaywallState()
}
