/*
 * Builds and manages the bookmarks database at schema version 3, with one table holding article
 * id, type and user id per row under an auto-incremented key. createOpenHelper hands Room a
 * delegate that creates or drops that table, records the identity string in Room's master table
 * and starts invalidation tracking on every open; the platform open helper is built from it.
 * clearAllTables empties the table inside a transaction. bookmarkDao lazily creates the one DAO
 * instance that every caller shares.
 */
package com.jaltevio.news.data.bookmark;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.bookmarks2.BookmarkDao;
import app.bookmarks2.BookmarkDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for bookmarks.db; Room finds it by name when the database is built.
 */
public final class BookmarksDatabase_Impl extends BookmarksDatabase {
    /**
     * Volatile so the unsynchronized first check in bookmarkDao sees a DAO published by another
     * thread.
     */
    private volatile BookmarkDao bookmarkDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 3 is the schema version; a lower version on disk makes Room run migrations before
        // opening.
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`article_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                // Stores the same identity string passed to RoomOpenHelper below, which Room
                // compares on later opens.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bookmarks-v3')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `bookmarks`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Starts tracking the bookmarks table on every open, so observers of it hear about
                // writes.
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes FTS sync triggers before any migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "bookmarks-v3", "bookmarks-v3");
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openCallback).build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty and only the bookmarks table
        // is watched.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "bookmarks");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since the delete, checkpoint and vacuum below
        // block.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `bookmarks`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs in finally so the write-ahead log is folded into the main file even when the
            // delete failed.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's
            // transaction is still open.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> converters = new HashMap<>();
        // Lets Room check that each converter the DAO needs was supplied when the database was
        // built.
        converters.put(BookmarkDao.class, BookmarkDaoImpl.getRequiredConverters());
        return converters;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public BookmarkDao bookmarkDao() {
        // Double-checked locking: the fast path skips the lock once the field is set, and the
        // second check stops two threads that both saw null from each making a DAO.
        if (bookmarkDao != null) {
            return bookmarkDao;
        }
        synchronized (this) {
            if (bookmarkDao == null) {
                bookmarkDao = new BookmarkDaoImpl(this);
            }
            return bookmarkDao;
        }
    }
}
