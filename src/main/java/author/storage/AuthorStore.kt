/*
 * Stores Author records in one SQLite table and implements AuthorRepository over it through the
 * database helper. Queries return cursors, and the private extensions map them to Author objects
 * and close them, reading columns by name. insertAuthor upserts by author_id, which depends on the
 * UNIQUE ON CONFLICT REPLACE clause from createTable. setFollowing and isFollowing write and read
 * the author_followed flag. getUnreadCount and getAuthorCount delete rows, and the other counts
 * only count them. The Schema companion creates the table and migrates it by old schema version.
 */
package author.storage

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import app.author.AuthorRepository
import com.jaltevio.domain.model.Author
import storage.NewsDatabaseHelper
import utils.toBoolean
import utils.toInt

class AuthorStore(private val databaseHelper: NewsDatabaseHelper) : AuthorRepository {

    /**
     * Reads every row into an Author in cursor order and then closes the cursor. An empty cursor
     * is closed and gives an empty list.
     */
    private fun Cursor.toAuthorList(): List<Author> {
        if (count == 0) {
            close()
            return emptyList()
        }
        moveToFirst()

        val pages = mutableListOf<Author>()
        while (!isAfterLast) {
            pages.add(readAuthor())
            moveToNext()
        }
        close()
        return pages
    }

    /**
     * Returns only the first row's Author, or null for an empty cursor. The cursor is closed on
     * both paths.
     */
    private fun Cursor.toFirstAuthor(): Author? {
        if (count == 0) {
            close()
            return null
        }
        moveToFirst()

        val author = readAuthor()
        close()
        return author
    }

    /**
     * Maps one row by column name. getColumnIndexOrThrow throws if any of these columns is missing
     * from the result.
     */
    private fun Cursor.readAuthor(): Author {
        val id = getString(getColumnIndexOrThrow("author_id"))
        val title = getString(getColumnIndexOrThrow("author_name"))
        val imageUrl = getString(getColumnIndexOrThrow("author_image_url"))
        val jobTitle = getString(getColumnIndexOrThrow("author_job_title"))
        val description = getString(getColumnIndexOrThrow("author_bio"))
        val followed = getInt(getColumnIndexOrThrow("author_followed")).toBoolean()
        return Author(id, title, imageUrl, jobTitle, description, followed)
    }

    /**
     * Finds the _id of the row holding authorId, or returns -1 when the id is empty or no row
     * matches. insertAuthor uses this so a replace keeps the same _id.
     */
    private fun getRowId(db: SQLiteDatabase, authorId: String): Long {
        if (TextUtils.isEmpty(authorId)) {
            return -1L
        }

        val cursor: Cursor = db.query(
            "author_table",
            arrayOf("_id"),
            "author_id =? ",
            arrayOf(authorId),
            null, null, null
        )

        if (cursor.count == 0) {
            cursor.close()
            return -1L
        }

        cursor.moveToFirst()
        val rowId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
        cursor.close()
        return rowId
    }

    /**
     * An empty id returns null without running a query.
     */
    override fun getAuthor(authorId: String): Author? {
        if (TextUtils.isEmpty(authorId)) {
            return null
        }

        val cursor = getDatabase().rawQuery(" SELECT  *  FROM author_table WHERE author_id =? ", arrayOf(authorId))
        return cursor.toFirstAuthor()
    }

    /**
     * Deletes every row whose author_followed matches the string form of false.toInt(), and
     * returns how many rows were deleted.
     */
    override fun getUnreadCount() =
        getDatabase().delete("author_table", "author_followed =? ", arrayOf(false.toInt().toString()))

    /**
     * Deletes rows whose author_id is the literal text null, the empty string or SQL NULL, and
     * returns the number deleted. Rows with real ids stay.
     */
    override fun getAuthorCount(): Int {
        return getDatabase().delete(
            "author_table",
            "author_id =?  OR author_id =?  OR author_id IS NULL",
            arrayOf("null", "")
        )
    }

    override fun setFollowing(authorId: String, follow: Boolean): Boolean {
        if (TextUtils.isEmpty(authorId)) {
            return false
        }

        val contentValues = ContentValues(1).also {
            it.put("author_followed", follow.toInt())
        }

        val rowsUpdated = databaseHelper.writableDatabase.update(
            "author_table",
            contentValues,
            "author_id=?",
            arrayOf(authorId)
        )

        // Returns false when no row had that author_id. The update never adds a missing author.
        return rowsUpdated != 0
    }

    /**
     * Counts, without deleting, the same null-text, empty or NULL author_id rows that
     * getAuthorCount removes.
     */
    override fun getFollowerCount(): Long {
        val ignoredAuthors = arrayOf("null", "")
        return DatabaseUtils.queryNumEntries(
            databaseHelper.readableDatabase,
            "author_table",
            "author_id =?  OR author_id =?  OR author_id IS NULL",
            ignoredAuthors
        )
    }

    override fun getAuthors(): List<Author> {
        val cursor = getDatabase().query("author_table", null, null, null, null, null, null)
        return cursor.toAuthorList()
    }

    /**
     * Empty ids and the text null in any letter case are rejected with -1, so these rows are never
     * written here.
     */
    override fun insertAuthor(author: Author): Long {
        val authorId = author.authorId
        if (authorId.isNullOrEmpty() || authorId.equals("null", ignoreCase = true)) {
            return -1L
        }

        val db = getDatabase()
        val rowId = getRowId(db, authorId)

        val contentValues = ContentValues(8).apply {
            // Keep the existing row id so the replace overwrites the same row
            if (rowId > 0) {
                put("_id", rowId)
            }
            put("author_name", author.authorName)
            put("author_id", authorId)
            put("author_bio", author.authorBio)
            put("author_job_title", author.jobTitle)
            put("author_image_url", author.authorImageUrl)
            put("author_followed", author.isFollowed.toInt())
        }

        // replace returns the row id, or -1 on error. Because of the ON CONFLICT REPLACE clause,
        // an existing author row is deleted and reinserted. The _id put above keeps that row's id,
        // so row 7 stays 7 instead of getting a new autoincrement id.
        val insert = db.replace("author_table", null, contentValues)
        return insert
    }

    /**
     * Returns false for an empty id or an unknown author, and otherwise the first matching row's
     * flag. The return inside let exits isFollowing itself.
     */
    override fun isFollowing(authorId: String): Boolean {
        if (TextUtils.isEmpty(authorId)) {
            return false
        }
        val query = getDatabase().rawQuery(" SELECT  *  FROM author_table WHERE author_id =? ", arrayOf(authorId))
        val followed = query?.let {
            if (it.count == 0) {
                it.close()
                return false
            }

            it.moveToFirst()
            val followed = it.getInt(it.getColumnIndexOrThrow("author_followed")).toBoolean()
            it.close()
            followed
        }
        return followed?:false
    }

    /**
     * Queries and deletes through this helper use the writable database, while the queryNumEntries
     * counts use readableDatabase.
     */
    private fun getDatabase() = databaseHelper.writableDatabase

    companion object Schema {
        fun createTable(
            db: SQLiteDatabase
        ) {
            // UNIQUE(author_id) ON CONFLICT REPLACE makes an insert with an existing author_id
            // replace that row, and insertAuthor relies on this.
            db.execSQL(
                "CREATE TABLE author_table(_id INTEGER  PRIMARY KEY AUTOINCREMENT , author_id TEXT , author_name TEXT , author_image_url TEXT , author_job_title TEXT , author_bio TEXT , author_followed INTEGER ,  UNIQUE (author_id) ON CONFLICT REPLACE )"
            )
        }

        /**
         * Below version 28 the table is dropped and recreated, which loses stored authors. It then
         * returns early because the new table already has author_job_title. For example, version
         * 27 rebuilds, 30 runs only the ALTER below, and 32 or higher changes nothing.
         */
        fun upgrade(db: SQLiteDatabase, oldVersion: Int) {
            if (oldVersion < 28) {
                val dropTableStatement = "DROP TABLE IF EXISTS author_table"
                db.execSQL(dropTableStatement)
                createTable(db)
                return
            }

            if (oldVersion < 32) {
                val alterTableStatement = " ALTER TABLE author_table ADD COLUMN author_job_title TEXT "
                db.execSQL(alterTableStatement)
            }
        }
    }

    /**
     * Returns the total number of rows in author_table.
     */
    override fun getLastSyncTime(): Long {
        return DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, "author_table")
    }

    /**
     * Counts unfollowed rows with the same author_followed match that getUnreadCount deletes.
     */
    override fun getCachedCount(): Long {
        return DatabaseUtils.queryNumEntries(
            databaseHelper.readableDatabase,
            "author_table",
            "author_followed =? ",
            arrayOf(false.toInt().toString())
        )
    }
}
