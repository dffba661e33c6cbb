/*
 * Creation delegates to SqliteArticleCache.createTable. Every upgrade calls its recreateTable
 * whatever oldVersion is, because upgrade ignores that argument.
 */
package schema

import android.database.sqlite.SQLiteDatabase
import app.cache.SqliteArticleCache

/**
 * Tables without a store companion of their own: the article processing cache.
 */
object DatabaseSchema {
    fun create(db: SQLiteDatabase) {
        SqliteArticleCache.createTable(db)
    }

    fun upgrade(db: SQLiteDatabase, oldVersion: Int) {
        SqliteArticleCache.recreateTable(db)
    }
}
