/*
 * Builds the link intent handler as a DeepLinkHandler wired with the given launcher, session
 * tracker, domain checker and subscription repository, exposing it only as ActivityIntentHandler.
 */
package app.navigation2

import analytics.contract.SessionTracker
import app.launch2.ActivityIntentHandler
import app.util4.DomainChecker
import deeplink.DeepLinkHandler
import intents.ExternalLauncher
import subscription.SubscriptionRepository

object LinkDispatcherFactory {
    fun createLinkDispatcher(
        linkDispatcherNavigatable: ExternalLauncher,
        analyticsRepository: SessionTracker,
        domainChecker: DomainChecker,
        subscriptionRepository: SubscriptionRepository
    ): ActivityIntentHandler {

        return DeepLinkHandler(linkDispatcherNavigatable, analyticsRepository, domainChecker, subscriptionRepository)
    }
}
