/*
 * Stores and loads the images of a photo gallery in the gallery_image_content_type table. insert
 * and insertAll write rows keyed by the parent's prefixed and raw ids, findAllByParentId reads
 * them back by prefixed id in stored order, and the Schema companion creates or rebuilds the
 * table, whose foreign key cascades deletes from the parent gallery row.
 */
package app.database.gallery

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import app.article.ContentType
import app.data.cursor.hasRows
import articles.CompositeId
import com.jaltevio.domain.model.ImageContentType
import com.jaltevio.news.remote.model.content.ContentImageDto
import storage.AppDatabaseHelper
import java.util.LinkedList

class GalleryImageDao(private val databaseHelper: AppDatabaseHelper) {

    private fun readImage(cursor: Cursor): ImageContentType {
        // Missing alt text, credit, crop name and url become empty strings, but a missing caption
        // stays null; insert never writes alt_text or crop_name, so rows it creates read back with
        // those as empty strings.
        val altText = cursor.getString(cursor.getColumnIndexOrThrow("alt_text")) ?: ""
        val imageCredit = cursor.getString(cursor.getColumnIndexOrThrow("image_credit")) ?: ""
        val width = cursor.getInt(cursor.getColumnIndexOrThrow("width"))
        val height = cursor.getInt(cursor.getColumnIndexOrThrow("height"))
        val caption = cursor.getString(cursor.getColumnIndexOrThrow("caption"))
        val cropName = cursor.getString(cursor.getColumnIndexOrThrow("crop_name")) ?: ""
        val url = cursor.getString(cursor.getColumnIndexOrThrow("url")) ?: ""
        return ImageContentType(caption, altText, imageCredit, width, height, cropName, url)
    }

    fun findAllByParentId(parentId: String): List<ImageContentType> {
        val list: MutableList<ImageContentType> = LinkedList()

        // An empty id returns the empty list without querying.
        if (TextUtils.isEmpty(parentId)) {
            return list
        }

        // parent_id holds the prefixed id string, and order_in_parent restores the order insertAll
        // assigned.
        val cursor = databaseHelper.readableDatabase.query(
            "gallery_image_content_type",
            null, "parent_id =  ? ", arrayOf(parentId), null, null, "order_in_parent ASC"
        )
        if (cursor.hasRows()) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                list.add(readImage(cursor))
                cursor.moveToNext()
            }
        }
        if (cursor != null) {
            cursor.close()
        }
        return list
    }

    fun insert(image: ContentImageDto, parentId: CompositeId, orderInParent: Int): CompositeId {
        val values = ContentValues(8)

        // Both parent ids are stored: the prefixed form for lookups by findAllByParentId and the
        // raw row id for the foreign key.
        values.put("parent_id", parentId.prefixedId)
        values.put("parent_fk_id", parentId.rawId)
        values.put("order_in_parent", orderInParent)
        values.put("caption", image.caption)
        values.put("image_credit", image.imageCredit)
        values.put("width", image.width)
        values.put("height", image.height)
        values.put("url", image.url)
        // SQLiteDatabase.insert returns -1 on failure, and that value is wrapped into the returned
        // id unchanged.
        val rowId = databaseHelper.writableDatabase.insert("gallery_image_content_type", null, values)
        return CompositeId(rowId, "GALLERY_IMAGE_")
    }

    /**
     * Positions are counted after filtering, so they are contiguous among images; for [image,
     * video, image] the two images get 0 and 1. A null list inserts nothing.
     */
    fun insertAll(list: List<ContentImageDto>?, parentId: CompositeId) {
        if (list != null) {
            // We only care about image content
            list
                .filter { ContentType.IMAGE.matchesType(it.type) }
                .forEachIndexed { position, item -> insert(item, parentId, position) }
        }
    }

    fun count(): Long {
        return DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, "gallery_image_content_type")
    }

    companion object Schema {
        fun createTable(db: SQLiteDatabase) {
            val sql = "CREATE TABLE gallery_image_content_type (_id INTEGER " +
                    " PRIMARY KEY AUTOINCREMENT , parent_id TEXT , order_in_parent INTEGER " +
                    ", caption TEXT " +
                    ", alt_text TEXT " +
                    ", image_credit TEXT " +
                    ", width INTEGER " +
                    ", height INTEGER " +
                    ", crop_name TEXT " +
                    ", url TEXT " +
                    ", parent_fk_id INTEGER  NOT NULL" +
                    ", FOREIGN KEY(parent_fk_id) REFERENCES photo_gallery_content_type" +
                    "(_id) " +
                    " ON DELETE CASCADE" +
                    ");"

            db.execSQL(sql)
        }

        // Databases older than version 28 get the table recreated
        fun upgradeTable(db: SQLiteDatabase, version: Int) {
            // Dropping the table discards every stored image row before the fresh table is
            // created.
            if (version < 28) {
                val sql = "DROP TABLE IF EXISTS gallery_image_content_type"
                db.execSQL(sql)
                createTable(db)
            }
        }
    }
}
