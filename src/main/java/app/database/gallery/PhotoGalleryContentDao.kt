/*
 * Stores and loads photo gallery blocks in photo_gallery_content_type, each attached to a
 * content_type row through parent_fk_id. insert writes the gallery metadata and returns an id
 * prefixed with PHOTO_GALLERY_; findByParentId reads galleries back and, for each row, asks
 * GalleryImageDao for its images using that same prefixed id rebuilt from _id. Images therefore
 * come back only when they were inserted with the id this insert returns as their parent.
 */
package app.database.gallery

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import app.data.cursor.hasRows
import articles.CompositeId
import com.jaltevio.domain.model.PhotoGalleryContentType
import com.jaltevio.news.remote.model.content.ContentGalleryDto
import storage.AppDatabaseHelper
import java.util.LinkedList

class PhotoGalleryContentDao(private val databaseHelper: AppDatabaseHelper, private val imageContentTypeHelper: GalleryImageDao) {
    /**
     * The alt text column is read here but insert never writes it, so it comes back null for rows
     * stored by this class; the thumbnail url is written but not read.
     */
    private fun readPhotoGallery(cursor: Cursor): PhotoGalleryContentType {
        val galleryId = cursor.getString(cursor.getColumnIndexOrThrow("gallery_id"))
        val galleryTitle = cursor.getString(cursor.getColumnIndexOrThrow("gallery_title"))
        val imageAltText = cursor.getString(cursor.getColumnIndexOrThrow("gallery_cover_image_alt_text"))
        val imageCaption = cursor.getString(cursor.getColumnIndexOrThrow("gallery_cover_image_caption"))
        val imageCredit = cursor.getString(cursor.getColumnIndexOrThrow("gallery_cover_image_credit"))
        val imageHeight = cursor.getInt(cursor.getColumnIndexOrThrow("gallery_cover_image_height"))
        val imageWidth = cursor.getInt(cursor.getColumnIndexOrThrow("gallery_cover_image_width"))
        val imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("gallery_cover_image_url"))
        return PhotoGalleryContentType(galleryId, galleryTitle, imageUrl, imageCredit, imageCaption, imageAltText, imageWidth, imageHeight)
    }

    private fun readGalleries(list: MutableList<PhotoGalleryContentType?>, cursor: Cursor) {
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            var item = readPhotoGallery(cursor)
            // The prefix must match the one insert uses, since GalleryImageDao stores images under
            // the prefixed parent id.
            val galleryId = CompositeId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")), "PHOTO_GALLERY_")
            item = item.copy(images = imageContentTypeHelper.findAllByParentId(galleryId.prefixedId!!))
            list.add(item)
            cursor.moveToNext()
        }
    }

    /**
     * Every matching gallery is read, images included, but only the first by order_in_parent is
     * returned; with no match the result is null.
     */
    fun findByParentId(parentTableId: String): PhotoGalleryContentType? {
        val list: MutableList<PhotoGalleryContentType?> = LinkedList()
        val cursor = databaseHelper.readableDatabase.query(
            "photo_gallery_content_type",
            null, "parent_fk_id =  ? ", arrayOf(parentTableId), null, null, "order_in_parent ASC"
        )

        if (cursor.hasRows()) {
            readGalleries(list, cursor)
        }
        if (cursor != null) {
            cursor.close()
        }

        return if (list.isEmpty()) null else list[0]
    }

    fun insert(content: ContentGalleryDto, parentId: CompositeId, orderInParent: Int): CompositeId {
        val values = ContentValues(12)

        // parent_id keeps the prefixed parent id, while parent_fk_id carries the raw id that the
        // cascading foreign key uses.
        values.put("parent_id", parentId.prefixedId)
        values.put("parent_fk_id", parentId.rawId)
        values.put("order_in_parent", orderInParent)
        values.put("gallery_id", content.id)
        values.put("gallery_title", content.title)
        values.put("gallery_cover_image_url", content.leadMediaUrl)

        values.put("gallery_cover_thumbnail_image_url", content.leadMediaThumbnailUrl)

        values.put("gallery_cover_image_width", content.leadMediaWidth)
        values.put("gallery_cover_image_height", content.leadMediaHeight)
        values.put("gallery_cover_image_credit", content.leadMediaCredit)
        values.put("gallery_cover_image_caption", content.leadMediaCaption)

        // A failed insert yields row id -1, which is wrapped into the returned id as is.
        val rowId = databaseHelper.writableDatabase.insert("photo_gallery_content_type", null, values)
        return CompositeId(rowId, "PHOTO_GALLERY_")
    }

    fun count(): Long {
        return DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, "photo_gallery_content_type")
    }

    companion object Schema {
        fun createTable(db: SQLiteDatabase) {
            // When foreign keys are enforced, deleting a content_type row removes its galleries
            // through this key, and the image table's own cascade then removes their images.
            val sql = "CREATE TABLE photo_gallery_content_type (_id INTEGER " +
                    " PRIMARY KEY AUTOINCREMENT , parent_id TEXT , order_in_parent INTEGER " +
                    ", gallery_id TEXT " +
                    ", gallery_title TEXT " +
                    ", gallery_cover_image_url TEXT " +
                    ", gallery_cover_thumbnail_image_url TEXT " +
                    ", gallery_cover_image_height INTEGER " +
                    ", gallery_cover_image_width INTEGER " +
                    ", gallery_cover_image_credit TEXT " +
                    ", gallery_cover_image_alt_text TEXT " +
                    ", gallery_cover_image_caption TEXT " +
                    ", parent_fk_id INTEGER  NOT NULL" +
                    ", FOREIGN KEY(parent_fk_id) REFERENCES content_type" +
                    "(_id) " +
                    " ON DELETE CASCADE" +
                    ");"

            db.execSQL(sql)
        }

        // Databases older than version 28 get the table recreated
        fun upgradeTable(db: SQLiteDatabase, version: Int) {
            // Versions below 28 lose all stored galleries, since the table is dropped before being
            // recreated.
            if (version < 28) {
                val sql = "DROP TABLE IF EXISTS photo_gallery_content_type"
                db.execSQL(sql)
                createTable(db)
            }
        }
    }
}
