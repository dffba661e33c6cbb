package app.inject2

import intents.ExternalIntentLauncher
import intents.ExternalLauncher

/**
 * Supplies an ExternalLauncher; each call returns a new ExternalIntentLauncher.
 */
object ServiceModule {
    fun provideService(): ExternalLauncher = ExternalIntentLauncher()
}
