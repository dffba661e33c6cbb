/*
 * Combines a MirrorDatabaseHelper and a MetricsReporter into a SqliteArticleCache returned as
 * ArticleCache, building a new cache on each call.
 */
package app.di4

import app.cache.ArticleCache
import app.cache.SqliteArticleCache
import app.metrics.MetricsReporter
import storage.MirrorDatabaseHelper

internal object MirrorModule {
    fun createMirrorRepository(
        mirrorDatabaseHelper: MirrorDatabaseHelper,
        metricsPrinter: MetricsReporter
    ): ArticleCache {
        return SqliteArticleCache(mirrorDatabaseHelper, metricsPrinter)
    }
}
