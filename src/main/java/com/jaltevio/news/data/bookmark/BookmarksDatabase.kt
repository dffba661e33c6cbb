/*
 * Defines the Room bookmarks database at schema version 3 with a single entity table, along with a
 * migration from version 2 to 3.
 */
package com.jaltevio.news.data.bookmark

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.bookmarks2.BookmarkDao
import app.bookmarks2.BookmarkEntity

/**
 * Database object for Bookmarks.
 */
@Database(entities = [BookmarkEntity::class], version = 3)
abstract class BookmarksDatabase : RoomDatabase() {
    abstract fun bookmarkDao(): BookmarkDao

    companion object {
        /**
         * This migration runs no SQL, so it only succeeds if the schema at version 2 already
         * matches version 3, because Room checks the schema after migrating.
         */
        val migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // do nothing.
            }
        }
    }
}
