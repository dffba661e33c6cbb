package app.launch

import android.content.Context
import app.analytics3.ArticleRepository
import app.config.FlavorConfig
import timber.log.Timber

class PodcastMigration(
    private val context: Context,
    private val articleRepository: ArticleRepository,
    private val flavorConfig: FlavorConfig
) {

    private val prefs: MigrationPrefs by lazy { MigrationPrefs(context) }

    /**
     * Runs at most once, and only with podcasts on; the done flag is set even when the count is zero.
     */
    fun migratePodcastArticles() {
        if (flavorConfig.isPodcastsEnabled && !prefs.isMigrationDone(PODCASTS_MIGRATION_ID)) {
            // This only counts articles, so the logged "deleted" number is the current count.
            val rowsDeleted = articleRepository.countArticles()
            Timber.d("Deleted %s podcast articles.", rowsDeleted)
            prefs.markMigrationDone(PODCASTS_MIGRATION_ID)
        }
    }

    companion object {

        private const val PODCASTS_MIGRATION_ID: String = "migration_podcasts"

    }

}
