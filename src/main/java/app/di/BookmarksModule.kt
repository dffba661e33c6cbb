/*
 * Builds the Room bookmarks database, then wraps its DAO with the article repository, session
 * manager and IO dispatcher into a BookmarksAccessor exposed as ArticleSyncService.
 */
package app.di

import android.content.Context
import androidx.room.Room
import app.analytics3.ArticleRepository
import app.articles.sync.ArticleSyncService
import app.bookmarks2.BookmarksAccessor
import auth.SessionManager2
import com.jaltevio.news.data.bookmark.BookmarksDatabase
import kotlinx.coroutines.CoroutineDispatcher

object BookmarksModule {

    fun provideBookmarksDatabase(context: Context): BookmarksDatabase {
        // Room applies the registered migration when it covers the version change; for any other
        // change the destructive fallback drops and recreates the tables, losing saved bookmarks.
        // Each call opens a separate database instance.
        return Room.databaseBuilder(context, BookmarksDatabase::class.java, "bookmarks.db")
            .fallbackToDestructiveMigration()
            .addMigrations(BookmarksDatabase.migration)
            .build()
    }

    fun provideBookmarksRepository(
        bookmarksDatabase: BookmarksDatabase,
        articleRepository: ArticleRepository,
        loginRepository: SessionManager2,
        ioContext: CoroutineDispatcher
        ): ArticleSyncService {
        return BookmarksAccessor(
            bookmarksDatabase.bookmarkDao(),
            articleRepository,
            loginRepository,
            ioContext
        )
    }
}
