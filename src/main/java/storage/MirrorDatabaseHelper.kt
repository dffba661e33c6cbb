/*
 * Opens the app's SQLite database at schema version 36 and hands table creation and migration to
 * each store's static helpers. Foreign key enforcement is switched on in onConfigure and again for
 * writable connections in onOpen. onCreate calls each store's create method on a fresh database,
 * while onUpgrade passes the old version to each store so it can apply its own steps. The query
 * helper reads through the readable database.
 */
package storage

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteQueryBuilder
import app.articles.db.SqliteArticleCache
import app.content2.ContentRepository
import app.database.gallery.GalleryImageDao
import app.database.gallery.PhotoGalleryContentDao
import app.topics.TopicStore
import app.util4.Logger
import author.storage.AuthorStore
import onboarding.OnboardingDao
import schema.DatabaseSchema
import timber.log.Timber

open class MirrorDatabaseHelper(
    context: Context?,
    private val crashlyticsLogger: Logger
) : SQLiteOpenHelper(context, "MirrorDatabase.db", null, 36) {

    /**
     * Treats table as the whole FROM clause and passes the other arguments through to
     * SQLiteQueryBuilder, where null leaves that clause out. The caller owns the returned cursor
     * and must close it.
     */
    fun query(
        table: String,
        projection: Array<String>? = null,
        where: String? = null,
        params: Array<String>? = null,
        groupBy: String? = null,
        having: String? = null,
        sortOrder: String? = null
    ): Cursor {
        val queryBuilder = SQLiteQueryBuilder().apply { tables = table }
        return queryBuilder.query(
            readableDatabase, projection, where, params, groupBy, having, sortOrder
        )
    }

    /**
     * Runs before onCreate, onUpgrade and onOpen, so foreign keys are already enforced while
     * tables are created or migrated.
     */
    override fun onConfigure(db: SQLiteDatabase) {
        db.setForeignKeyConstraintsEnabled(true)
    }

    /**
     * Runs only when the database file has no schema yet; the stores are created in the order
     * listed.
     */
    override fun onCreate(db: SQLiteDatabase) {
        SqliteArticleCache.createTable(db)
        TopicStore.create(db)
        AuthorStore.createTable(db)
        ContentRepository.createTables(db)
        PhotoGalleryContentDao.createTable(db)
        GalleryImageDao.createTable(db)
        OnboardingDao.createTable(db)
        DatabaseSchema.create(db)
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        if (!db.isReadOnly) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    @SuppressLint("TimberArgCount")
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        val start = System.currentTimeMillis()
        "onUpgrade: $oldVersion to $newVersion".apply {
            Timber.d(this)
            crashlyticsLogger.log(this)
        }

        SqliteArticleCache.upgradeTable(db, oldVersion)
        TopicStore.upgrade(db, oldVersion)
        AuthorStore.upgrade(db, oldVersion)
        ContentRepository.upgradeTables(db, oldVersion)
        PhotoGalleryContentDao.upgradeTable(db, oldVersion)
        GalleryImageDao.upgradeTable(db, oldVersion)
        OnboardingDao.onUpgrade(db, oldVersion)
        DatabaseSchema.upgrade(db, oldVersion)

        // Logs the elapsed migration time measured from the start timestamp.
        Timber.d("onUpgrade finished in " + (System.currentTimeMillis() - start) + "ms")
    }

    companion object
}
