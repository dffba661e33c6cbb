/*
 * Stateless factory functions that turn already-built dependencies into single app objects; every
 * call constructs a new instance, so any sharing must be done by whoever calls them.
 */
package injection

import android.content.Context
import app.article.ui.ArticleMetrics
import app.article.ui.ArticleTextSizes
import app.config.FlavorConfig
import app.inject.LinkTouchMovementMethod
import app.taboola.TaboolaUnitProvider
import app.util4.DomainChecker
import article.adapter.AdConfig
import auth.TokenStore

object AppModule {

    fun createFactoryBuilder(): AdConfig.Factory {
        // Each create() call on the returned factory yields a fresh AdConfig.Default, never a
        // cached one.
        return object : AdConfig.Factory {
            override fun create(): AdConfig {
                return AdConfig.Default()
            }
        }
    }

    fun createDomainValidator(domainChecker: DomainChecker): LinkTouchMovementMethod {
        return LinkTouchMovementMethod(domainChecker)
    }

    fun createFlavorSettings(context: Context, flavorConfig: FlavorConfig): TaboolaUnitProvider {
        return TaboolaUnitProvider(context, flavorConfig)
    }

    fun createTextSizeProvider(context: Context, userPrefManager: TokenStore): ArticleMetrics {
        // Only the resources of the context are handed on, together with the TokenStore.
        return ArticleTextSizes(context.resources, userPrefManager)
    }
}
