package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import app.initializers.AppStartupComponent

/**
 * Has no dependencies, so other initializers list it to make sure the startup component exists
 * before they inject.
 */
class DependencyGraphInitializer : Initializer<Unit> {

    /**
     * Creates the application dependency graph
     */
    override fun create(context: Context) = setupDependencyGraph(context)

    /**
     * Builds the [AppStartupComponent] for the given context
     */
    fun setupDependencyGraph(context: Context) {
        // The created component is discarded; only the side effects of creating it are used.
        AppStartupComponent.FACTORY.create(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
