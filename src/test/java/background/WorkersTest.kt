/*
 * Checks the app's WorkManager jobs under WorkManager's test driver. Topic syncs enqueue
 * ArticleContentWorker jobs that store article content. The periodic CleanDbWorker cleanup runs
 * once no activity is started and records its next update, and while an activity is started it is
 * refused, records its last update and is retried. Setup installs a test WorkManager with the
 * app's own configuration, and teardown clears the static delegate. runCleanDb waits for the
 * unique cleanup work and meets its constraints and delay by hand.
 */
package background

import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import java.util.UUID
import main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WorkersTest {

    private val started = StartedApp()

    @Before
    fun workManager() {
        // MirrorApp's own configuration, under WorkManager's test driver.
        WorkManagerTestInitHelper.initializeTestWorkManager(started.app, started.app.workManagerConfiguration)
    }

    @After
    fun stop() {
        started.close()
        // WorkManager's instance is static: the next tests get theirs back, not this test driver's.
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun theTopicSyncsWorkersStoreTheArticlesContentThenCleanTheDatabaseOnceNoActivityIsStarted() {
        started.start()
        val work = WorkManager.getInstance(started.app)
        val driver = WorkManagerTestInitHelper.getTestDriver(started.app)!!
        val graph = started.graph

        // Each topic's sync enqueues its articles' workers as it ends: their delays are met as they come,
        // until the syncs of config.json's default topics and all their workers have ended.
        val syncs = graph.topicRepository
        // The 60 here and the 30 below raise idleUntil's limit for these longer waits.
        started.idleUntil(60) {
            // Each pass meets the delay of every enqueued ArticleContentWorker, including workers
            // that syncs enqueued since the previous pass.
            work.getWorkInfosByTag("ArticleContentWorker").get().filter { it.state == WorkInfo.State.ENQUEUED }
                .forEach { driver.setInitialDelayMet(it.id) }
            // A topic counts as synced once its timestamp is positive and isTopicCached is false,
            // and the wait also needs no ArticleContentWorker job to be active.
            listOf("news_top", "news_local", "news_podcast").all { syncs.getTopicTimestamp(it) > 0 && !syncs.isTopicCached(it) } &&
                graph.jobScheduler.countActiveJobs("ArticleContentWorker") == 0
        }
        // A paragraph's text is its text, or its body when text is null; entries with neither are
        // dropped.
        val paragraphs = graph.contentDao.getSiblingContents("1001", "news_top").mapNotNull { it.text ?: it.body }
        assertTrue(paragraphs.toString(), paragraphs.any { "towpath" in it })

        // Pausing and stopping the activity leaves none started, which is the condition for the
        // cleanup to run.
        started.controller.pause().stop()
        val clean = runCleanDb()
        started.idleUntil(30) { graph.cleanDbStats.nextUpdate > 0 && work.getWorkInfoById(clean).get()!!.state == WorkInfo.State.ENQUEUED }
        assertTrue(graph.cleanDbStats.nextUpdate > 0)
        assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfoById(clean).get()!!.state)
        // State ENQUEUED with no recorded attempt means the periodic work ran and returned to wait
        // for its next period instead of being retried.
        assertEquals(0, work.getWorkInfoById(clean).get()!!.runAttemptCount)
    }

    @Test
    fun whileAnActivityIsStartedTheCleanupIsRefusedAndRetriedWithItsAttemptStored() {
        started.start()
        val clean = runCleanDb()
        started.idleUntil { started.graph.cleanDbStats.lastUpdate > 0 }
        started.idleUntil { WorkManager.getInstance(started.app).getWorkInfoById(clean).get()!!.runAttemptCount > 0 }

        // A refused run sets lastUpdate but leaves nextUpdate at 0.
        assertEquals(0L, started.graph.cleanDbStats.nextUpdate)
        assertTrue(started.graph.cleanDbStats.lastUpdate > 0)
        // One recorded attempt means the refused run asked to be retried.
        assertEquals(1, WorkManager.getInstance(started.app).getWorkInfoById(clean).get()!!.runAttemptCount)
    }

    /** The periodic cleanup the topic sync scheduled, with its charging constraint and delay met. */
    private fun runCleanDb(): UUID {
        // The sync schedules the unique cleanup work some time after the start. single then
        // requires exactly one work info for that name.
        started.idleUntil { WorkManager.getInstance(started.app).getWorkInfosForUniqueWork("CleanDbWorker").get().isNotEmpty() }
        val clean = WorkManager.getInstance(started.app).getWorkInfosForUniqueWork("CleanDbWorker").get().single().id
        val driver = WorkManagerTestInitHelper.getTestDriver(started.app)!!
        // Meeting both the constraints and the initial delay lets the cleanup run at once,
        // whatever the charging state or schedule.
        driver.setAllConstraintsMet(clean)
        driver.setInitialDelayMet(clean)
        return clean
    }
}
