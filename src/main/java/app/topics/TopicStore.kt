/*
 * Keeps topics in one SQLite table reached through MirrorDatabaseHelper. TopicDb values are
 * written via toValues and read back via Cursor.toTopicDb, and getAll further maps them to domain
 * Topic objects. replaceAll takes fresh topic lists and removeStaleGroups takes the group keys
 * still wanted, while tag and author rows are spared by group pruning and default resets. Every
 * read sorts by _id, so callers see insertion order, and the config row with the lowest _id is the
 * one setTopStoriesCount updates.
 */
package app.topics

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import app.content.TopicDb
import app.content.TopicDbBuilder
import com.jaltevio.domain.model.Tag
import com.jaltevio.domain.model.Topic
import com.jaltevio.news.remote.model.ConfigResponseDto
import news.util.ApiUrls
import storage.MirrorDatabaseHelper

/**
 * The topics table: config topics keyed "group_topic", plus the user's tag and author topics.
 */
interface TopicStore {
    /**
     * Spans every category, tag and author rows included. Each read of these properties runs a new
     * query.
     */
    val userSelectedNotDeprecated: List<TopicDb>
    val userSelectedTags: List<TopicDb>
    val userSelectedAuthors: List<TopicDb>

    fun getAll(): List<Topic>
    fun insert(topic: TopicDb)
    fun replaceAll(topics: List<TopicDb>)
    fun removeStaleGroups(groupKeys: List<String>)
    fun resetToDefaults()
    fun setTopStoriesCount(count: Long)
    fun setEtag(topicKey: String, eTag: String?)
    fun setUserSelection(topicKey: String, selected: Boolean)
    fun getItemsCount(topicKey: String): Int
    fun buildTopicListUrl(listApiUrl: String, platform: String, publicationId: String, tagId: String): String
    fun deleteAuthorsNull(): Int
    fun deleteUnselectedInGroup(groupKey: String): Int
    fun countAll(): Long
    fun countUnselectedAuthors(): Long
    fun countUnselectedTags(): Long
    fun countAuthorsNull(): Long
    fun countUserSelectedTags(): Long
    fun countUserSelectedAuthors(): Long

    /**
     * Holds no cache: every call goes to the helper's database, readable for reads and writable
     * for writes.
     */
    class TopicStoreImpl(private val databaseHelper: MirrorDatabaseHelper) : TopicStore {

        override val userSelectedNotDeprecated: List<TopicDb>
            get() = query("$USER_SELECTED = 1 AND $DEPRECATED = 0")

        override val userSelectedTags: List<TopicDb>
            get() = query("$CATEGORY = ? AND $USER_SELECTED = 1", TAG_GROUP)

        override val userSelectedAuthors: List<TopicDb>
            get() = query("$CATEGORY = ? AND $USER_SELECTED = 1", AUTHOR_GROUP)

        override fun getAll(): List<Topic> = query(null).map { toTopic(it) }

        /**
         * CONFLICT_REPLACE deletes the row holding the same topic_key and inserts a new one. The
         * row therefore gets a new _id, moves to the end of the _id order, and loses its stored
         * selection and ETag unless topic carries them.
         */
        override fun insert(topic: TopicDb) {
            databaseHelper.writableDatabase.insertWithOnConflict(TABLE, null, topic.toValues(), SQLiteDatabase.CONFLICT_REPLACE)
        }

        /**
         * Updates listed topics keeping the user's selection and ETag, adds new ones, and drops the
         * topics of the same groups that the list no longer holds.
         */
        override fun replaceAll(topics: List<TopicDb>) {
            val db = databaseHelper.writableDatabase
            db.beginTransaction()
            try {
                for (topic in topics) {
                    // Updating in place keeps _id, user_selected and etag. Only a key that matched
                    // no row is inserted whole, taking its selection from the given topic.
                    val values = topic.toValues().apply { remove(USER_SELECTED); remove(ETAG) }
                    if (db.update(TABLE, values, "$KEY = ?", arrayOf(topic.key)) == 0) {
                        db.insert(TABLE, null, topic.toValues())
                    }
                }
                // Deletes rows of the listed categories whose keys were not listed. Given news_a
                // and news_b in category news, a stored news_c goes while other categories stay.
                // Arguments bind groups first, then keys, matching the placeholder order.
                val groups = topics.map { it.category }.distinct()
                val keys = topics.map { it.key }
                db.delete(TABLE, "$CATEGORY IN (${marks(groups)}) AND $KEY NOT IN (${marks(keys)})", (groups + keys).toTypedArray())
                // Without this mark, endTransaction rolls back every update, insert and delete
                // above, so a failure midway leaves the table unchanged.
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }

        override fun removeStaleGroups(groupKeys: List<String>) {
            // The tag and author categories are always kept. With groupKeys news and sport, rows
            // of category weather are deleted, and a NULL category fails NOT IN and survives.
            val kept = groupKeys + TAG_GROUP + AUTHOR_GROUP
            databaseHelper.writableDatabase.delete(TABLE, "$CATEGORY NOT IN (${marks(kept)})", kept.toTypedArray())
        }

        /**
         * Copies each config row's default_selection into user_selected, while tag and author rows
         * keep the user's choices.
         */
        override fun resetToDefaults() {
            databaseHelper.writableDatabase.execSQL(
                "UPDATE $TABLE SET $USER_SELECTED = $DEFAULT_SELECTION WHERE $CATEGORY NOT IN (?, ?)",
                arrayOf(TAG_GROUP, AUTHOR_GROUP)
            )
        }

        // The top stories topic is the first config topic in order.
        override fun setTopStoriesCount(count: Long) {
            // The subquery picks the lowest _id outside the tag and author categories. With no
            // such row it yields NULL, and nothing is updated.
            databaseHelper.writableDatabase.execSQL(
                "UPDATE $TABLE SET $COUNT = ? WHERE $ID = (SELECT MIN($ID) FROM $TABLE WHERE $CATEGORY NOT IN (?, ?))",
                arrayOf<Any>(count, TAG_GROUP, AUTHOR_GROUP)
            )
        }

        /**
         * A null eTag is stored as NULL, which toTopic later reads as an empty string.
         */
        override fun setEtag(topicKey: String, eTag: String?) =
            update(topicKey, ContentValues().apply { put(ETAG, eTag) })

        /**
         * Stored as 1 or 0. An unknown key matches no row, and the call changes nothing.
         */
        override fun setUserSelection(topicKey: String, selected: Boolean) =
            update(topicKey, ContentValues().apply { put(USER_SELECTED, if (selected) 1 else 0) })

        /**
         * Returns 0 for an unknown key or a NULL count. topic_key is unique, so MAX just reads the
         * one matching row.
         */
        override fun getItemsCount(topicKey: String): Int =
            DatabaseUtils.longForQuery(
                databaseHelper.readableDatabase, "SELECT IFNULL(MAX($COUNT), 0) FROM $TABLE WHERE $KEY = ?", arrayOf(topicKey)
            ).toInt()

        override fun buildTopicListUrl(listApiUrl: String, platform: String, publicationId: String, tagId: String): String =
            ApiUrls.buildTagUrl(listApiUrl, platform, publicationId, tagId)

        /**
         * Matches author rows keyed _authors_ or _authors_null, which createAuthorTopic yields for
         * an empty id or one spelled null, and returns how many rows were deleted.
         */
        override fun deleteAuthorsNull(): Int =
            databaseHelper.writableDatabase.delete(TABLE, AUTHORS_NULL, authorsNullArgs)

        /**
         * Clears the unchosen rows of one category and returns how many went.
         */
        override fun deleteUnselectedInGroup(groupKey: String): Int =
            databaseHelper.writableDatabase.delete(TABLE, "$CATEGORY = ? AND $USER_SELECTED = 0", arrayOf(groupKey))

        override fun countAll(): Long = count(null)

        override fun countUnselectedAuthors(): Long = count("$CATEGORY = ? AND $USER_SELECTED = 0", AUTHOR_GROUP)

        override fun countUnselectedTags(): Long = count("$CATEGORY = ? AND $USER_SELECTED = 0", TAG_GROUP)

        override fun countAuthorsNull(): Long = count(AUTHORS_NULL, *authorsNullArgs)

        override fun countUserSelectedTags(): Long = count("$CATEGORY = ? AND $USER_SELECTED = 1", TAG_GROUP)

        override fun countUserSelectedAuthors(): Long = count("$CATEGORY = ? AND $USER_SELECTED = 1", AUTHOR_GROUP)

        private fun update(topicKey: String, values: ContentValues) {
            databaseHelper.writableDatabase.update(TABLE, values, "$KEY = ?", arrayOf(topicKey))
        }

        /**
         * A null selection counts every row.
         */
        private fun count(selection: String?, vararg args: String): Long =
            DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, TABLE, selection, args)

        /**
         * Rows come back in _id order, that is, insertion order. The cursor is read until
         * moveToNext fails and is then closed by use.
         */
        private fun query(selection: String?, vararg args: String): List<TopicDb> =
            databaseHelper.query(TABLE, null, selection, arrayOf(*args), sortOrder = ID).use { cursor ->
                generateSequence { if (cursor.moveToNext()) cursor.toTopicDb() else null }.toList()
            }

        /**
         * One placeholder per value: a list of a and b gives ?,?.
         */
        private fun marks(values: List<String>) = values.joinToString(",") { "?" }

        /**
         * Binds the author category first, then the two keys, matching the placeholders in
         * AUTHORS_NULL.
         */
        private val authorsNullArgs = arrayOf(AUTHOR_GROUP, "${AUTHOR_GROUP}_", "${AUTHOR_GROUP}_null")
    }

    companion object {
        /**
         * Column names are shared by the schema, toValues and Cursor.toTopicDb, so renaming one
         * here renames it in all three.
         */
        const val TABLE = "topics"
        const val ID = "_id"
        const val KEY = "topic_key"
        const val NAME = "name"
        const val TYPE = "type"
        const val REST_URL = "rest_url"
        const val CATEGORY = "category"
        const val COUNT = "count"
        const val ICON_TEXT = "icon_text"
        const val ETAG = "etag"
        const val AD_ID = "ad_id"
        const val VIDEO_AD_ID = "video_ad_id"
        const val USER_SELECTED = "user_selected"
        const val SELECTABLE = "selectable"
        const val DEPRECATED = "deprecated"
        const val DEFAULT_SELECTION = "default_selection"
        const val SUBSCRIPTION_REQUIRED = "subscription_required"
        /**
         * Category values for user tags and followed authors. The writes that reset or prune
         * config groups exclude these two.
         */
        const val TAG_GROUP = "_tag"
        const val AUTHOR_GROUP = "_authors"
        private const val AUTHORS_NULL = "$CATEGORY = ? AND $KEY IN (?, ?)"

        /**
         * IF NOT EXISTS lets this run against an existing table without error, which upgrade
         * relies on.
         */
        fun create(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS $TABLE ($ID INTEGER PRIMARY KEY AUTOINCREMENT, $KEY TEXT NOT NULL UNIQUE, " +
                    "$NAME TEXT, $TYPE TEXT, $REST_URL TEXT, $CATEGORY TEXT, $COUNT INTEGER, $ICON_TEXT TEXT, $ETAG TEXT, " +
                    "$AD_ID TEXT, $VIDEO_AD_ID TEXT, $USER_SELECTED INTEGER, $SELECTABLE INTEGER, $DEPRECATED INTEGER, " +
                    "$DEFAULT_SELECTION INTEGER, $SUBSCRIPTION_REQUIRED INTEGER)"
            )
        }

        /**
         * Only adds the table when it is missing. An existing table keeps its columns and rows
         * unchanged.
         */
        fun upgrade(db: SQLiteDatabase, oldVersion: Int) = create(db)

        /**
         * Tag id 42 gives the key _tag_42.
         */
        fun tagKey(tagId: Int): String = "${TAG_GROUP}_$tagId"

        /**
         * The key joins group and topic keys: news and local give news_local. The config default
         * seeds both user_selected and default_selection, and mandatory is stored inverted as
         * selectable.
         */
        fun buildTopic(groupKey: String, topic: ConfigResponseDto.GroupInfo.TopicInfo): TopicDb = TopicDbBuilder()
            .withKey("${groupKey}_${topic.key}").withName(topic.name).withType(topic.type).withRestUrl(topic.restUrl)
            .withCategory(groupKey).withCount(topic.count).withIconText(topic.icon).withAdId(topic.adId)
            .withVideoAdId(topic.videoAdId).withUserSelected(topic.default).withSelectable(!topic.mandatory)
            .withDeprecated(topic.deprecated).withDefaultSelection(topic.default)
            .withSubscriptionRequired(topic.subscriptionRequired).build()

        /**
         * Tag and author rows leave type, count and ad ids unset and are always selectable, so
         * toTopic reports them as not mandatory.
         */
        fun createTagTopicDefault(tag: Tag, url: String, selected: Boolean): TopicDb = TopicDbBuilder()
            .withKey(tagKey(tag.id)).withName(tag.name).withRestUrl(url).withCategory(TAG_GROUP)
            .withUserSelected(selected).withSelectable(true).build()

        /**
         * A null author name is stored as an empty string.
         */
        fun createAuthorTopic(authorId: String, authorName: String?, url: String, followed: Boolean): TopicDb = TopicDbBuilder()
            .withKey("${AUTHOR_GROUP}_$authorId").withName(authorName.orEmpty()).withRestUrl(url).withCategory(AUTHOR_GROUP)
            .withUserSelected(followed).withSelectable(true).build()

        /**
         * Reverses buildTopic: mandatory becomes !selectable again, and a missing icon or ETag
         * becomes an empty string.
         */
        fun toTopic(topic: TopicDb): Topic = Topic(
            key = topic.key,
            name = topic.name,
            type = Topic.Type.fromName(topic.type),
            default = topic.defaultSelection,
            mandatory = !topic.selectable,
            deprecated = topic.deprecated,
            count = topic.count,
            icon = topic.iconText.orEmpty(),
            ads = Topic.Ads(topic.adId, topic.videoAdId),
            url = topic.restUrl,
            eTag = topic.eTag.orEmpty(),
            isSelected = topic.userSelected,
            subscriptionRequired = topic.subscriptionRequired,
        )

        /**
         * _id is never put, so SQLite assigns it on insert.
         */
        private fun TopicDb.toValues() = ContentValues().apply {
            put(KEY, key); put(NAME, name); put(TYPE, type); put(REST_URL, restUrl); put(CATEGORY, category)
            put(COUNT, count); put(ICON_TEXT, iconText); put(ETAG, eTag); put(AD_ID, adId); put(VIDEO_AD_ID, videoAdId)
            put(USER_SELECTED, userSelected); put(SELECTABLE, selectable); put(DEPRECATED, deprecated)
            put(DEFAULT_SELECTION, defaultSelection); put(SUBSCRIPTION_REQUIRED, subscriptionRequired)
        }

        /**
         * Reads columns by name, so column order in the table does not matter. A missing type or
         * ad id becomes an empty string, and any non-zero flag counts as true.
         */
        private fun Cursor.toTopicDb(): TopicDb {
            fun text(column: String) = getString(getColumnIndexOrThrow(column))
            fun flag(column: String) = getInt(getColumnIndexOrThrow(column)) != 0
            return TopicDb(
                text(KEY), text(NAME), text(TYPE).orEmpty(), text(REST_URL), text(CATEGORY),
                getInt(getColumnIndexOrThrow(COUNT)), text(ICON_TEXT), text(ETAG), text(AD_ID).orEmpty(),
                text(VIDEO_AD_ID).orEmpty(), flag(USER_SELECTED), flag(SELECTABLE), flag(DEPRECATED),
                flag(DEFAULT_SELECTION), flag(SUBSCRIPTION_REQUIRED)
            )
        }
    }
}
