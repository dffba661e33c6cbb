/*
 * Keeps article responses as JSON text in one SQLite table, keyed by article table id and reached
 * through the helper's readable and writable databases. writeArticle serializes with a Moshi
 * adapter, deletes older rows for the id and inserts the new one. readArticle fetches one row's
 * JSON and parses it back, throwing ArticleCacheException when none is found. Both report elapsed
 * time to the metrics reporter, and recreateTable drops every cached row before creating the table
 * again.
 */
package app.cache

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import app.di.provideMoshi
import app.metrics.MetricsReporter
import com.jaltevio.news.remote.model.ArticleResponseDto
import com.squareup.moshi.JsonAdapter
import java.io.IOException
import storage.MirrorDatabaseHelper

class SqliteArticleCache(
    private val databaseHelper: MirrorDatabaseHelper,
    private val metricsPrinter: MetricsReporter,
) : ArticleCache {
    /**
     * The adapter is built once per cache and reused for every read and write.
     */
    private val articleJsonParser: JsonAdapter<ArticleResponseDto> =
        provideMoshi()
            .adapter(ArticleResponseDto::class.java)

    companion object {
        private const val ARTICLE_PROCESSING_CACHE_TABLE_NAME = "article_processing_cache_v2"
        // The table id column has no unique constraint, so one row per id holds only because
        // writeArticle deletes before it inserts.
        private const val CACHE_TABLE_BODY = (
            "_id INTEGER  PRIMARY KEY AUTOINCREMENT , " +
                "article_table_id TEXT , content_json_key TEXT  "
        )

        fun createTable(db: SQLiteDatabase) {
            val statement =
                "CREATE TABLE $ARTICLE_PROCESSING_CACHE_TABLE_NAME ($CACHE_TABLE_BODY)"
            db.execSQL(statement)
        }

        fun recreateTable(db: SQLiteDatabase) {
            db.execSQL("DROP TABLE IF EXISTS $ARTICLE_PROCESSING_CACHE_TABLE_NAME")
            createTable(db)
        }
    }

    /**
     * Cursor query for cache row data.
     */
    private fun queryContentKeyCursor(articleTableId: String): Cursor? {
        val database = databaseHelper.readableDatabase
        val projection = arrayOf("content_json_key")
        val selection = "article_table_id =? "
        val args = arrayOf(articleTableId)
        // A distinct query with limit "1" returns at most one row, so hasCacheRow sees a count of
        // either 0 or 1.
        return database.query(true, ARTICLE_PROCESSING_CACHE_TABLE_NAME, projection, selection, args, null, null, null, "1")
    }

    /**
     * Extract cached JSON content string, null when missing.
     */
    private fun readContentJsonKey(articleTableId: String): String? {
        // A null cursor is treated the same as a missing row.
        val cursor = queryContentKeyCursor(articleTableId) ?: return null
        return cursor.use {
            // moveToFirst returns false when no row matched the id.
            if (it.moveToFirst()) {
                it.getString(it.getColumnIndexOrThrow("content_json_key"))
            } else {
                null
            }
        }
    }

    /**
     * Insert cache row with article id and JSON payload.
     */
    private fun insertCacheRow(
        cacheDatabase: SQLiteDatabase,
        articleId: String?,
        jsonPayload: String?,
    ) {
        val values = ContentValues(2).apply {
            put("article_table_id", articleId)
            put("content_json_key", jsonPayload)
        }
        cacheDatabase.insert(ARTICLE_PROCESSING_CACHE_TABLE_NAME, null, values)
    }

    override fun removeArticle(articleId: String): Boolean {
        val cacheDatabase = databaseHelper.writableDatabase
        // Returns true when at least one row for the id was deleted.
        return deleteRowsFor(cacheDatabase, articleId) > 0
    }

    override fun writeArticle(
        articleResponseDto: ArticleResponseDto,
        articleTableId: String?,
    ) {
        val cacheStarted = System.currentTimeMillis()
        val jsonPayload = articleJsonParser.toJson(articleResponseDto)
        val cacheDatabase = databaseHelper.writableDatabase
        // Removes earlier rows for this id before inserting, so only the latest content stays in
        // the table.
        articleTableId?.let { deleteRowsFor(cacheDatabase, it) }
        // When articleTableId is null, nothing is deleted and the row is stored with a NULL table
        // id.
        insertCacheRow(cacheDatabase, articleTableId, jsonPayload)
        // The elapsed time starts before JSON serialization, so it includes that step as well as
        // the database work.
        metricsPrinter.report(cacheStarted, "stored content for: $articleTableId")
    }

    override fun containsArticle(articleId: String): Boolean = hasCacheRow(articleId)

    @Throws(IOException::class)
    override fun readArticle(articleTableId: String): ArticleResponseDto? {
        val cacheStarted = System.currentTimeMillis()
        val jsonPayload = readContentJsonKey(articleTableId)
        // A missing row and an empty JSON string both raise ArticleCacheException, so callers
        // never get null for an absent article from this check.
        if (jsonPayload.isNullOrEmpty()) {
            throw ArticleCacheException("Empty content for article $articleTableId")
        }
        // A null result from fromJson is returned unchanged.
        val parsedArticle = articleJsonParser.fromJson(jsonPayload)
        metricsPrinter.report(cacheStarted, "read content for: $articleTableId")
        return parsedArticle
    }

    fun hasCacheRow(articleTableId: String): Boolean {
        val cursor = queryContentKeyCursor(articleTableId)
        // A null cursor becomes -1, so the method returns false.
        val count = cursor?.use { it.count } ?: -1
        return count > 0
    }

    /**
     * Takes the database from the caller, so writeArticle deletes and inserts through the same
     * writable handle. Returns the number of rows removed.
     */
    fun deleteRowsFor(
        db: SQLiteDatabase,
        articleTableId: String,
    ): Int {
        return db.delete(
            ARTICLE_PROCESSING_CACHE_TABLE_NAME,
            "article_table_id =? ",
            arrayOf(articleTableId),
        )
    }

    override fun countEntries(): Long {
        // Counts every row in the table, including any stored with a NULL table id.
        return DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, ARTICLE_PROCESSING_CACHE_TABLE_NAME)
    }

    override fun deleteAll(): Int {
        val db = databaseHelper.writableDatabase
        // A where clause of "1" matches every row, so the returned count is the number of rows
        // removed.
        return db.delete(ARTICLE_PROCESSING_CACHE_TABLE_NAME, "1", null)
    }
}
