/*
 * Startup initializer that injects font and topic providers and a k0_2 context, builds a
 * ShortcutInfoFactory aimed at MainActivity, and wraps it in a ShortcutsManager with that context.
 * On every create it calls clearShortcuts and then setupShortcuts before returning the manager.
 * The dependency graph and Timber initializers run first.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import com.jaltevio.main.ui.main.MainActivity
import kotlinx.coroutines.k0_2
import launcher.ShortcutInfoFactory
import app.analytics3.FontProvider
import app.analytics3.TopicRepository
import app.resources.shortcut.ShortcutsManager
import app.initializers.AppStartupComponent
import javax.inject.Inject

class ShortcutsInitializer : Initializer<ShortcutsManager> {

    @Inject
    lateinit var ioContext: k0_2

    @Inject
    lateinit var fontRepository: FontProvider

    @Inject
    lateinit var topicRepository: TopicRepository

    override fun create(context: Context): ShortcutsManager {
        AppStartupComponent.FACTORY.create(context).initShortcuts(this)
        // mainActivityClass is MainActivity, the same activity that PodcastInitializer records in
        // DependencyGraph.
        val shortcutInfoFactory = ShortcutInfoFactory(
                context = context,
                fontProvider = fontRepository,
                topicRepository = topicRepository,
                mainActivityClass = MainActivity::class.java,
        )
        return ShortcutsManager(
                context = context,
                repository = shortcutInfoFactory,
                ioContext = ioContext,
        )
                .apply {
                    clearShortcuts()
                    setupShortcuts()
                }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> =
            listOf(
                    DependencyGraphInitializer::class.java,
                    TimberInitializer::class.java,
            )
}
