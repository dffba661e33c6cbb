/*
 * Runs a database cleanup pass. Unless forced, it refuses to start while an ArticleContentWorker
 * job is active or any activity is started. Otherwise it deletes or counts several kinds of stale
 * article, author, topic and cache data inside one write transaction on the mirror database. Each
 * step's count goes to the logger under a clean_db_ metric name and to Timber. The stats store
 * gets an attempt time before the checks and a completion time after the transaction ends, and a
 * formatted timestamp is logged last.
 */
package app.cleandb

import android.database.sqlite.SQLiteDatabase
import app.analytics3.SyncTimestamps
import app.analytics3.ThrowingTask
import app.articles.db.ArticleDao
import app.author.AuthorRepository
import app.cache.ArticleCache
import app.holder.TextHolder
import app.jobs.JobScheduler2
import app.topics.TopicStore
import com.jaltevio.domain.model.Topic
import java.text.DateFormat
import java.util.Date
import storage.MirrorDatabaseHelper
import timber.log.Timber

/**
 * Task responsible for cleaning up the database.
 */
class CleanDbJob(
    private val databaseHelper: MirrorDatabaseHelper,
    private val articleDataSource: ArticleDao,
    private val topicLocker: TextHolder,
    private val tacoHelper: TopicStore,
    private val authorDataSource: AuthorRepository,
    private val crashlyticsLogger: app.util4.Logger,
    private val contentJobManager: JobScheduler2,
    private val activityLifecycleCallbacks: StartedActivityCounter,
    private val cleanDbStatsRepository: SyncTimestamps,
    private val tempContentDataSource: ArticleCache,
) : ThrowingTask {

    /**
     * Exceptions from onPrepare escape before the transaction opens, so a refused run records only
     * the attempt time written there.
     */
    @Throws(Exception::class)
    override fun complete(isForce: Boolean) {
        val startTime = System.currentTimeMillis()
        onPrepare(isForce)

        Timber.d("#onRun")
        val db = databaseHelper.writableDatabase
        db.beginTransaction()
        // Steps run in the order listed; the first one to throw skips the rest and
        // setTransactionSuccessful, so endTransaction rolls back and the error is only logged, not
        // rethrown.
        try {
            recordCleanCount("dirty_articles", countDirtyArticles(db))
            recordCleanCount("authors", countAuthors())
            recordCleanCount(
                "authors_without_id_from_topics",
                countAuthorsWithoutIdFromTopics()
            )
            recordCleanCount(
                "authors_without_id_from_authors",
                countAuthorsWithoutIdFromAuthors()
            )
            recordCleanCount("author_topics", countAuthorTopics())
            recordCleanCount("tag_topics", countTagTopics())
            recordCleanCount(
                "articles_from_unselected_topics",
                countUnselectedTopicArticles(db)
            )
            recordCleanCount(
                "articles_processing_cache",
                countTempContentDeleted()
            )
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Timber.e(e, "Error running CleanDb")
        }
        db.endTransaction()
        // This is set whether the transaction committed or rolled back, because the catch above
        // swallows step failures.
        cleanDbStatsRepository.lastUpdate = System.currentTimeMillis()
        crashlyticsLogger.logTagged("clean_db_last_timestamp", currentTimestamp())
        Timber.d(
            "Db cleaned up in ${System.currentTimeMillis() - startTime}ms"
        )
    }

    /**
     * Performs operations before main task.
     * @param isForce if true then CleanDb will not run any checks and "force" execution
     */
    @Throws(Exception::class)
    private fun onPrepare(isForce: Boolean) {
        // The attempt time is written before the force check, so both forced and refused runs
        // record it.
        Timber.d("#onPrepare")

        // record the time of this attempt
        cleanDbStatsRepository.nextUpdate = System.currentTimeMillis()

        // if we force CleanDb then skip all checks
        if (isForce) {
            return
        }

        // check if the content worker is running.
        // check if there are any started activities
        if (hasRunningContentJob(contentJobManager)) {
            // The worker check runs first, so if both conditions hold, this is the exception
            // thrown.
            throw ArticleWorkerRunningException()
        } else if (hasStartedActivities(activityLifecycleCallbacks)) {
            throw StartedActivitiesException()
        }
    }

    private fun countDirtyArticles(db: SQLiteDatabase): Int =
        articleDataSource.countArticlesExcludingTopic(db, topicLocker.text)

    /**
     * Returns whatever deleteAll reports, so this step empties the cache rather than only counting
     * it.
     */
    private fun countTempContentDeleted(): Int = tempContentDataSource.deleteAll()

    private fun countAuthors(): Int = authorDataSource.getUnreadCount()

    private fun countAuthorsWithoutIdFromTopics(): Int = tacoHelper.deleteAuthorsNull()

    private fun countAuthorsWithoutIdFromAuthors(): Int = authorDataSource.getAuthorCount()

    private fun countAuthorTopics(): Int = tacoHelper.deleteUnselectedInGroup("_authors")

    private fun countTagTopics(): Int = tacoHelper.deleteUnselectedInGroup("_tag")

    /**
     * Sums the per-topic delete results: unselected topics returning 3 and 5 give 8, and having no
     * unselected topics gives 0.
     */
    private fun countUnselectedTopicArticles(db: SQLiteDatabase): Int =
        getUnselectedTopics().map { it.key }.sumOf { topicKey ->
            articleDataSource.deleteTopicArticles(db, topicKey)
        }

    private fun getUnselectedTopics(): List<Topic> = tacoHelper.getAll().filter { it.isUnselected }

    /**
     * Each metric name is prefixed, so "authors" is logged as clean_db_authors through
     * logWithPriority and Timber.
     */
    private fun recordCleanCount(metricName: String, count: Int) {
        crashlyticsLogger.logWithPriority(
            "clean_db_$metricName",
            count
        )
        Timber.d(
            "clean_db_%s: %s",
            metricName,
            count
        )
    }

    @Throws(Exception::class)
    override fun run() {
        // The scheduled entry point never forces, so the worker and activity checks always apply.
        complete(false)
    }

    private fun currentTimestamp(): String = DateFormat.getDateTimeInstance().format(Date())

    /**
     * Checks if app has any started activities.
     *
     * @return true if there are any started activities otherwise false.
     */
    private fun hasStartedActivities(activityLifecycleCallbacks: StartedActivityCounter): Boolean {
        Timber.d("Started activities count: ${activityLifecycleCallbacks.getStartedActivityCount()}")
        // Any count above zero blocks a non-forced run; with A and B started and then A stopped,
        // the count is 1, so the run is blocked.
        return activityLifecycleCallbacks.getStartedActivityCount() > 0
    }

    /**
     * Check if app has running content worker.
     *
     * @return true if there are any content jobs otherwise false.
     */
    @Throws(Exception::class)
    private fun hasRunningContentJob(contentJobManager: JobScheduler2): Boolean =
        contentJobManager.countActiveJobs("ArticleContentWorker") > 0

    private class ArticleWorkerRunningException :
        CleanDbException(ArticleWorkerRunningException::class.java.simpleName)

    private class StartedActivitiesException :
        CleanDbException(StartedActivitiesException::class.java.simpleName)

    /**
     * Open so the two private subclasses can extend it; each passes its simple class name, such as
     * StartedActivitiesException, as the message.
     */
    open class CleanDbException(message: String?) : Exception(message)
}
