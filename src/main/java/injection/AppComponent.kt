/*
 * Declares the app-wide objects a component must expose, each as a read-only property typed by its
 * contract, so consumers depend on these types rather than on the classes that build them.
 */
package injection

import analytics.contract.ArticleEventTracker
import app.analytics3.ArticleRepository
import app.analytics3.AuthorRepository
import app.analytics3.FontProvider
import app.config.FlavorConfig
import app.article.ui.ArticleMetrics
import app.inject.LinkTouchMovementMethod
import app.time.TimestampFormatter
import article.source.ArticleSource
import image.PlaceholderProvider
import imaging.ImageRatioResolver
import kotlinx.coroutines.CoroutineDispatcher

interface AppComponent {
    val flavorConfig: FlavorConfig
    val domainChecker: LinkTouchMovementMethod
    val textSizeProvider: ArticleMetrics
    val remoteConfig: ImageRatioResolver
    val userPreferences: ArticleSource
    val adsManager: PlaceholderProvider
    val dataProvider: TimestampFormatter
    /**
     * ioContext and mainContext share one type, so only the property name tells them apart;
     * swapping them at a use site still compiles.
     */
    val ioContext: CoroutineDispatcher
    val mainContext: CoroutineDispatcher
    val articleRepository: ArticleRepository
    val articleAnalyticsRepository: ArticleEventTracker
    val feedRepository: AuthorRepository
    val fontProvider: FontProvider
}
