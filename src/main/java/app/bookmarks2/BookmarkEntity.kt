package app.bookmarks2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One bookmarked article of one user; the row id is set by the database.
 */
@Entity(tableName = "bookmarks")
class BookmarkEntity(
    @ColumnInfo(name = "article_id") @get:JvmName("a") val articleId: String,
    @ColumnInfo(name = "type") @get:JvmName("b") val type: Int,
    @ColumnInfo(name = "user_id") @get:JvmName("c") val userId: String
) {
    /**
     * Left at 0 before insert so that Room assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    @get:JvmName("d") @set:JvmName("e")
    var id: Long = 0
}
