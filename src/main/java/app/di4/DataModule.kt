/*
 * Builds storage-layer objects from an Android context and a MirrorDatabaseHelper. The helper
 * comes from createDatabaseHelper and is then passed into the article, author, onboarding and
 * topic factories, so callers create it first and hand the same instance on. Every function
 * returns a new instance per call, and nothing is cached here.
 */
package app.di4

import android.content.Context
import app.articles.db.ArticleDao
import app.articles.db.ArticleDaoImpl
import app.author.AuthorRepository
import app.config.FlavorConfig
import app.format.ResponseConverter
import app.info.AppInfo
import app.metrics.MetricsReporter
import app.res.R
import app.util4.Logger
import app.topics.TopicStore
import author.storage.AuthorStore
import com.squareup.moshi.Moshi
import onboarding.OnboardingLocalDataSource
import onboarding.OnboardingDao
import storage.MirrorDatabaseHelper

internal object DataModule {
    fun createArticleDataSource(
        context: Context,
        databaseHelper: MirrorDatabaseHelper,
        moshi: Moshi,
        flavorConfig: FlavorConfig
    ): ArticleDao {
        // The domain string is read from resources once, at creation time, so the DAO keeps that
        // value for its lifetime.
        return ArticleDaoImpl(
            ResponseConverter(),
            databaseHelper,
            moshi,
            context.getString(R.string.express_domain),
            flavorConfig
        )
    }

    fun createHistoryRepository(databaseHelper: MirrorDatabaseHelper): AuthorRepository {
        return AuthorStore(databaseHelper)
    }

    fun createOnBoardingHelper(databaseHelper: MirrorDatabaseHelper): OnboardingDao {
        return OnboardingLocalDataSource(databaseHelper)
    }

    fun createMetricsPrinter(appInfo: AppInfo): MetricsReporter {
        // A debug build gets the default reporter, and otherwise every metric call goes to the
        // no-op one. For example, isDebug false yields NoOpMetricsReporter.
        return if (appInfo.isDebug) MetricsReporter.DefaultMetricsReporter() else MetricsReporter.NoOpMetricsReporter()
    }

    fun createDatabaseHelper(context: Context, crashlyticsLogger: Logger): MirrorDatabaseHelper {
        return MirrorDatabaseHelper(context, crashlyticsLogger)
    }

    fun createTacoHelper(databaseHelper: MirrorDatabaseHelper): TopicStore {
        return TopicStore.TopicStoreImpl(databaseHelper)
    }
}
