/*
 * Stores article content elements as rows of one SQLite table and reads them back as Content
 * objects. insertContent flattens a ContentElement into one row, and updateInstagramHtml and
 * deleteContent change rows. getSiblingContents and getChildContents both turn each cursor row
 * into Content through cursorToContent and return the rows ordered by order_in_parent. Each
 * selection filters on the TACO_NAME and ORIGIN_ARTICLE_ID pair, which is also what the table
 * index covers. The ContentSchema companion holds the column names and the DDL, and the table has
 * to exist, through createTables or upgradeTables, before any method here runs.
 */
package app.content2

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns
import app.article.ArticleBuilder
import app.content.ContentElement
import app.data.cursor.hasRows
import app.metrics.MetricsReporter
import articles.CompositeId
import com.jaltevio.domain.model.Content
import storage.MirrorDatabaseHelper

class ContentRepository constructor(
    private val databaseHelper: MirrorDatabaseHelper,
    private val metricsPrinter: MetricsReporter
) {

    /**
     * Builds one Content from the cursor's current row, looking each column up by name. The cursor
     * must therefore carry all of these columns, since getColumnIndexOrThrow throws
     * IllegalArgumentException for any that is missing. Both queries below pass a null projection,
     * which selects every column. The id is read through the literal "_id", the same name that
     * BaseColumns._ID gives the primary key.
     */
    private fun cursorToContent(cursor: Cursor): Content = ArticleBuilder()
        .setText(cursor.getString(cursor.getColumnIndexOrThrow(ContentSchema.Column.TEXT)))
        .setTitle(cursor.getString(cursor.getColumnIndexOrThrow(ContentSchema.Column.TITLE)))
        .setImageSrc(cursor.getString(cursor.getColumnIndexOrThrow(ContentSchema.Column.IMAGE_SRC)))
        .setImageTemplateUrl(
            cursor.getString(
                cursor.getColumnIndexOrThrow(ContentSchema.Column.IMAGE_TEMPLATE)
            )
        )
        .setImageWidth(cursor.getInt(cursor.getColumnIndexOrThrow(ContentSchema.Column.IMAGE_WIDTH)))
        .setImageHeight(cursor.getInt(cursor.getColumnIndexOrThrow(ContentSchema.Column.IMAGE_HEIGHT)))
        .setCaption(cursor.getString(cursor.getColumnIndexOrThrow(ContentSchema.Column.CAPTION)))
        .setContentType(
            cursor.getString(
                cursor.getColumnIndexOrThrow(ContentSchema.Column.CONTENT_TYPE)
            )
        )
        .setTableId(cursor.getString(cursor.getColumnIndexOrThrow("_id")))
        .setVideoId(
            cursor.getString(
                cursor.getColumnIndexOrThrow(ContentSchema.Column.VIDEO_ID)
            )
        )
        .setVideoSubType(
            cursor.getString(
                cursor.getColumnIndexOrThrow(ContentSchema.Column.VIDEO_SUBTYPE)
            )
        )
        .setInstagramId(
            cursor.getString(
                cursor.getColumnIndexOrThrow(ContentSchema.Column.INSTAGRAM_ID)
            )
        )
        .setInstagramHtml(
            cursor.getString(
                cursor.getColumnIndexOrThrow(ContentSchema.Column.INSTAGRAM_HTML)
            )
        )
        .setTweetId(
            cursor.getString(
                cursor.getColumnIndexOrThrow(ContentSchema.Column.TWEET_ID)
            )
        )
        .setOrderInParent(
            cursor.getInt(
                cursor.getColumnIndexOrThrow(ContentSchema.Column.ORDER_IN_PARENT)
            )
        )
        .setImageCredit(
            cursor.getString(
                cursor.getColumnIndexOrThrow(ContentSchema.Column.IMAGE_CREDIT)
            )
        )
        .setDuration(
            cursor.getInt(
                cursor.getColumnIndexOrThrow(ContentSchema.Column.VIDEO_DURATION)
            )
        )
        .setBrandSafety(
            cursor.getString(
                cursor.getColumnIndexOrThrow(ContentSchema.Column.BRAND_SAFETY)
            )
        )
        .build()


    /**
     * Deletes the stored content of one article under one topic key and returns the number of rows
     * removed. Rows whose order_in_parent is -1 are kept, and so are rows where it is NULL,
     * because NULL != -1 is not true in SQL. For example, rows with orders -1, 0, 1 and 2 give a
     * result of 3 and leave the -1 row.
     */
    fun deleteContent(originServerArticleId: String, topicKey: String): Int {
        val startTime = System.currentTimeMillis()

        val deleteSelection =
            "${ContentSchema.Column.TACO_NAME} =? " +
                " AND ${ContentSchema.Column.ORIGIN_ARTICLE_ID} =? " +
                " AND ${ContentSchema.Column.ORDER_IN_PARENT} !=? "

        // The -1 is bound as text, and the INTEGER affinity of the column turns it into a number
        // before the comparison.
        val deleteSelectionArgs = arrayOf(topicKey, originServerArticleId, "-1")

        val writableDatabase = databaseHelper.writableDatabase

        val deletedRows =
            writableDatabase.delete(
                ContentSchema.TABLE_NAME,
                deleteSelection,
                deleteSelectionArgs
            )

        metricsPrinter.report(startTime, "Deleted $deletedRows content rows.")

        return deletedRows
    }

    /**
     * Returns every row that shares a parent with the article's element at order 0, sorted by
     * order. The nested query finds that parent id. If no order-0 row exists, it yields NULL,
     * parent_id = NULL matches nothing, and the result is empty. If several order-0 rows exist for
     * the pair, SQLite uses the first row the subquery returns.
     */
    fun getSiblingContents(originArticleId: String, topicKey: String): List<Content> {
        // Parent of the article's first content
        val nestedQuery =
            " SELECT ${ContentSchema.Column.PARENT_ID} " +
                "FROM ${ContentSchema.TABLE_NAME} " +
                "WHERE ${ContentSchema.Column.TACO_NAME}=?  " +
                "AND ${ContentSchema.Column.ORIGIN_ARTICLE_ID}=?  " +
                "AND ${ContentSchema.Column.ORDER_IN_PARENT} = 0"

        val selection =
            "${ContentSchema.Column.TACO_NAME}=?  " +
                "AND ${ContentSchema.Column.ORIGIN_ARTICLE_ID}=?  " +
                "AND ${ContentSchema.Column.PARENT_ID} = ($nestedQuery)"

        // Arguments bind in the order the placeholders appear in the final SQL: the outer topic
        // and article come first, then the same pair for the nested query. For topic t and article
        // a, the arguments are t, a, t, a.
        val selectionArgs = arrayOf(topicKey, originArticleId, topicKey, originArticleId)

        val cursor = databaseHelper.readableDatabase.query(
            ContentSchema.TABLE_NAME,
            null,
            selection,
            selectionArgs,
            null,
            null,
            "${ContentSchema.Column.ORDER_IN_PARENT} ASC"
        )
        // Starts with room for 16 rows and grows as needed; it comes back empty when nothing
        // matched.
        val content = ArrayList<Content>(16)
        if (cursor.hasRows()) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val contentForCursor = cursorToContent(cursor)
                content.add(contentForCursor)
                cursor.moveToNext()
            }
        }
        cursor?.close()
        return content
    }

    /**
     * Returns the rows of one article and topic that sit under the given parent row id, in
     * ascending order_in_parent, or an empty list when there are none. Unlike getSiblingContents,
     * the caller supplies the parent id directly.
     */
    fun getChildContents(
        originArticleId: String,
        topicKey: String,
        parentId: String
    ): List<Content> {
        val selection =
            "${ContentSchema.Column.TACO_NAME} =? " +
                " AND ${ContentSchema.Column.ORIGIN_ARTICLE_ID} =? " +
                " AND ${ContentSchema.Column.PARENT_ID} =? "

        // parentId is bound as text, and the INTEGER affinity of parent_id converts a numeric
        // string such as "42" before comparing.
        val selectionArgs = arrayOf(topicKey, originArticleId, parentId)

        val cursor = databaseHelper.readableDatabase.query(
            ContentSchema.TABLE_NAME,
            null,
            selection,
            selectionArgs,
            null,
            null,
            "${ContentSchema.Column.ORDER_IN_PARENT} ASC"
        )
        val content = ArrayList<Content>(16)
        if (cursor.hasRows()) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val contentForCursor = cursorToContent(cursor)
                content.add(contentForCursor)
                cursor.moveToNext()
            }
        }
        cursor?.close()
        return content
    }

    /**
     * Writes one ContentElement as a new row and returns its row id, wrapped in a CompositeId
     * together with TABLE_NAME_FOR_ID. _id is not set, so AUTOINCREMENT assigns it.
     * SQLiteDatabase.insert returns -1 when the row can't be written, for example when a null
     * parentTableId meets the NOT NULL parent_id, and that -1 goes into the CompositeId unchanged.
     */
    fun insertContent(content: ContentElement): CompositeId {
        // The capacity of 20 matches the 20 columns put below.
        val contentValues = ContentValues(20)
        contentValues.put(ContentSchema.Column.TEXT, content.text)
        contentValues.put(ContentSchema.Column.TITLE, content.title)
        contentValues.put(ContentSchema.Column.CAPTION, content.caption)
        contentValues.put(ContentSchema.Column.IMAGE_SRC, content.imageSrc)
        contentValues.put(ContentSchema.Column.IMAGE_TEMPLATE, content.imageTemplateUrl)
        contentValues.put(
            ContentSchema.Column.IMAGE_WIDTH,
            content.imageWidth
        )
        contentValues.put(
            ContentSchema.Column.IMAGE_HEIGHT,
            content.imageHeight
        )
        contentValues.put(
            ContentSchema.Column.CONTENT_TYPE,
            content.contentType
        )
        contentValues.put(
            ContentSchema.Column.VIDEO_SUBTYPE,
            content.videoSubType
        )
        contentValues.put(
            ContentSchema.Column.VIDEO_ID,
            content.videoId
        )
        contentValues.put(
            ContentSchema.Column.PARENT_ID,
            content.parentTableId
        )
        contentValues.put(ContentSchema.Column.ORDER_IN_PARENT, content.orderInParent)
        contentValues.put(ContentSchema.Column.INSTAGRAM_ID, content.instagramId)
        contentValues.put(ContentSchema.Column.INSTAGRAM_HTML, content.instagramHtml)
        contentValues.put(ContentSchema.Column.ORIGIN_ARTICLE_ID, content.parentArticleId)
        contentValues.put(ContentSchema.Column.TACO_NAME, content.topicKey)
        contentValues.put(
            ContentSchema.Column.TWEET_ID,
            content.tweetId
        )
        contentValues.put(
            ContentSchema.Column.IMAGE_CREDIT,
            content.imageCredit
        )
        contentValues.put(
            ContentSchema.Column.VIDEO_DURATION,
            content.videoDuration
        )
        contentValues.put(
            ContentSchema.Column.BRAND_SAFETY,
            content.brandSafety
        )
        val insert =
            databaseHelper.writableDatabase.insert(ContentSchema.TABLE_NAME, null, contentValues)
        return CompositeId(insert, ContentSchema.TABLE_NAME_FOR_ID)
    }

    /**
     * Sets the Instagram HTML on every row of the given topic and article that has this Instagram
     * id; a null instagramHtml stores NULL. If no row matches, nothing changes and no error is
     * raised.
     */
    fun updateInstagramHtml(
        topicKey: String,
        articleId: String,
        instagramId: String,
        instagramHtml: String?
    ) {
        val contentValues = ContentValues(1)
        contentValues.put(ContentSchema.Column.INSTAGRAM_HTML, instagramHtml)
        val selection =
            "${ContentSchema.Column.TACO_NAME} =? " +
                " AND ${ContentSchema.Column.ORIGIN_ARTICLE_ID} =? " +
                " AND ${ContentSchema.Column.INSTAGRAM_ID} =? "
        val selectionArgs = arrayOf(topicKey, articleId, instagramId)
        databaseHelper.writableDatabase.update(
            ContentSchema.TABLE_NAME,
            contentValues,
            selection,
            selectionArgs
        )
    }

    /**
     * Counts all rows in the table, across every topic key and article.
     */
    fun countContents() =
        DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, ContentSchema.TABLE_NAME)

    companion object ContentSchema {

        // Drops the table and its index, then recreates both empty, so every stored content row is
        // lost.
        private fun dropTables(database: SQLiteDatabase) {
            database.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
            database.execSQL("DROP INDEX IF EXISTS $INDEX_NAME")
            createTables(database)
        }

        // Creates the table first, because the index refers to it. CREATE_TABLE has no IF NOT
        // EXISTS, so calling this while the table exists throws SQLiteException.
        fun createTables(db: SQLiteDatabase) {
            db.execSQL(CREATE_TABLE)
            db.execSQL(CREATE_INDEX)
        }

        // Below version 28, the table is rebuilt from CREATE_TABLE, which already has every
        // column, so the ALTER steps must be skipped there or they would add duplicate columns.
        // From 28 on, the checks add up: oldVersion 30 adds the video duration, brand safety and
        // image template columns, 32 adds only the image template column, and 33 or later changes
        // nothing.
        fun upgradeTables(db: SQLiteDatabase, oldVersion: Int) {
            if (oldVersion < 28) {
                dropTables(db)
            } else {
                if (oldVersion < 31) {
                    db.execSQL(ADD_VIDEO_DURATION_COLUMN)
                    db.execSQL(ADD_BRAND_SAFETY_COLUMN)
                }
                if (oldVersion < 33) {
                    db.execSQL(ADD_IMAGE_TEMPLATE_URL_COLUMN)
                }
            }
        }

        object Column : BaseColumns {
            const val TEXT = "text"
            const val TITLE = "title"
            const val CAPTION = "caption"
            const val IMAGE_SRC = "image_src"
            const val IMAGE_WIDTH = "image_width"
            const val IMAGE_HEIGHT = "image_height"
            const val CONTENT_TYPE = "content_type"
            const val VIDEO_SUBTYPE = "content_video_subtype"
            const val VIDEO_ID = "content_video_id"
            const val INSTAGRAM_ID = "content_instagram_id"
            const val INSTAGRAM_HTML = "content_instagram_html"
            /**
             * Takes the value of PARENT_COLUMN_INDEX, parent_id, so the DDL and the queries name
             * the same column.
             */
            const val PARENT_ID = PARENT_COLUMN_INDEX
            const val ORDER_IN_PARENT = "order_in_parent"
            const val ORIGIN_ARTICLE_ID = "origin_article_id"
            const val TACO_NAME = "taconame"
            const val TWEET_ID = "column_tweet_id"
            const val IMAGE_CREDIT = "column_image_credit"
            const val VIDEO_DURATION = "column_video_duration"
            const val BRAND_SAFETY = "column_brand_safety"
            const val IMAGE_TEMPLATE = "image_template_url"
        }

        const val PARENT_COLUMN_INDEX = "parent_id"
        // The table name equals the CONTENT_TYPE column name; both are content_type.
        const val TABLE_NAME = "content_type"
        const val TABLE_NAME_FOR_ID = "CONTENT_"
        const val INDEX_NAME = "content_index"
        // parent_id is NOT NULL and references article_content_type rows. With ON DELETE CASCADE,
        // deleting such a parent row removes its content rows, as long as SQLite foreign key
        // enforcement is on for the connection.
        const val CREATE_TABLE =
            "CREATE TABLE $TABLE_NAME(" +
                "${BaseColumns._ID} INTEGER  PRIMARY KEY AUTOINCREMENT , " +
                "${Column.ORIGIN_ARTICLE_ID} TEXT , " +
                "${Column.TACO_NAME} TEXT , " +
                "${Column.TEXT} TEXT , " +
                "${Column.TITLE} TEXT , " +
                "${Column.CAPTION} TEXT , " +
                "${Column.IMAGE_SRC} TEXT , " +
                "${Column.IMAGE_TEMPLATE} TEXT , " +
                "${Column.IMAGE_WIDTH} INTEGER , " +
                "${Column.IMAGE_HEIGHT} INTEGER , " +
                "${Column.CONTENT_TYPE} TEXT , " +
                "${Column.VIDEO_SUBTYPE} TEXT , " +
                "${Column.VIDEO_ID} TEXT , " +
                "${Column.INSTAGRAM_ID} TEXT , " +
                "${Column.INSTAGRAM_HTML} TEXT , " +
                "${Column.TWEET_ID} TEXT , " +
                "${Column.ORDER_IN_PARENT} INTEGER , " +
                "${Column.IMAGE_CREDIT} TEXT , " +
                "${Column.VIDEO_DURATION} INTEGER , " +
                "${Column.BRAND_SAFETY} TEXT , " +
                "$PARENT_COLUMN_INDEX INTEGER  NOT NULL, " +
                "FOREIGN KEY($PARENT_COLUMN_INDEX) " +
                "REFERENCES article_content_type(${BaseColumns._ID}) " +
                "ON DELETE CASCADE" +
                ");"

        // Covers the TACO_NAME and ORIGIN_ARTICLE_ID pair that each selection in this class
        // filters on.
        const val CREATE_INDEX =
            "CREATE INDEX IF NOT EXISTS $INDEX_NAME ON $TABLE_NAME " +
                "(${Column.TACO_NAME}, ${Column.ORIGIN_ARTICLE_ID});"

        // Used by upgradeTables for versions 28 to 30; rows that already exist get NULL in the new
        // column.
        const val ADD_VIDEO_DURATION_COLUMN =
            " ALTER TABLE $TABLE_NAME " +
                "ADD COLUMN ${Column.VIDEO_DURATION} INTEGER "

        const val ADD_BRAND_SAFETY_COLUMN =
            " ALTER TABLE $TABLE_NAME " +
                "ADD COLUMN ${Column.BRAND_SAFETY} TEXT "

        const val ADD_IMAGE_TEMPLATE_URL_COLUMN =
            " ALTER TABLE $TABLE_NAME " +
                "ADD COLUMN ${Column.IMAGE_TEMPLATE} TEXT "
    }
}
