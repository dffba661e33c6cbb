/*
 * Room queries over the bookmarks table: a row count, all rows or one user's rows in _id order, a
 * bulk insert, and deletion of one user's rows for the given articles.
 */
package app.bookmarks2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface BookmarkDao {
    @Query("SELECT COUNT(*) FROM bookmarks")
    fun count(): Long

    @Query("SELECT * FROM bookmarks ORDER BY _id")
    suspend fun getAll(): List<BookmarkEntity>

    @Query("SELECT * FROM bookmarks WHERE user_id = :userId ORDER BY _id")
    suspend fun getAllForUser(userId: String): List<BookmarkEntity>

    /**
     * A clash on _id replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(bookmarks: List<BookmarkEntity>)

    @Query("DELETE from bookmarks WHERE article_id IN(:articleIds) AND user_id = :userId")
    fun deleteForArticles(articleIds: List<String>, userId: String)
}
