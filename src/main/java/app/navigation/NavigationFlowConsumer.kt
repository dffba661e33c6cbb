package app.navigation

/**
 * Classes implementing this interface receive [NavigationFlow] instances to act on
 */
interface NavigationFlowConsumer {
    /**
     * Implementations decide how to handle each flow, for example by passing it to
     * NavigationHandler.
     */
    fun consume(navigationFlow: NavigationFlow)
}
