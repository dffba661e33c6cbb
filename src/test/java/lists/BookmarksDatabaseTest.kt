/*
 * Exercises the bookmarks Room database from the injected graph, with no UI involved. Rows are
 * inserted for two users and listed per user. They are then read back through a second database
 * built by BookmarksModule and deleted by article for one user.
 */
package lists

import app.bookmarks2.BookmarkEntity
import app.di.BookmarksModule
import dagger.hilt.EntryPoints
import injection.AppGraph
import injection.InjectingApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BookmarksDatabaseTest.App::class)
class BookmarksDatabaseTest {

    class App : InjectingApplication()

    @Test
    fun bookmarksAreListedPerUserSurviveReopeningAndCanBeRemoved() = runBlocking(Dispatchers.IO) {
        val app = RuntimeEnvironment.getApplication()
        val dao = EntryPoints.get(app, AppGraph::class.java).bookmarksDatabase.bookmarkDao()
        dao.insertAll(listOf(BookmarkEntity("100", 0, "u1"), BookmarkEntity("200", 0, "u1"), BookmarkEntity("300", 0, "u2")))
        /**
         * Only rows for u1 are listed, and in insertion order; the row for u2 is left out.
         */
        assertEquals(listOf("100", "200"), dao.getAllForUser("u1").map { it.articleId })

        /**
         * A second database built by the module is expected to see the three rows written through
         * the graph's database, so the data is stored and not held in one instance.
         */
        val reopened = BookmarksModule.provideBookmarksDatabase(app).bookmarkDao()
        assertEquals(3L, reopened.count())
        /**
         * The delete is scoped by user, so only u1's row for article 100 is removed.
         */
        reopened.deleteForArticles(listOf("100"), "u1")
        assertEquals(listOf("200", "300"), reopened.getAll().map { it.articleId })
    }
}
