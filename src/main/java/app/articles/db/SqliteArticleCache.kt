/*
 * Keeps a local SQLite cache of news articles in one table, article_content_type, turning remote
 * ArticleMetadataDto objects into rows and rows back into ArticleUi models. Each row carries a
 * topic key (article_subcategory), a display order (order_in_taco) and a dirty flag. mapArticleDto
 * and setArticleOrder write dirty as 0, and updateArticleUrl sets it to 1. Most reads return only
 * dirty = 0 rows, while getArticleIdsForTopic picks dirty = 1 rows. Authors are stored as four
 * parallel comma-joined columns, and tags as JSON through one shared Moshi adapter. The companion
 * object creates the table and its topic index and migrates older schemas.
 */
package app.articles.db

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import articles.ArticleFlags
import articles.CompositeId
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.Tag
import com.jaltevio.news.remote.model.ArticleMetadataDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.config.FlavorConfig
import app.data.cursor.moveToFirstRow
import app.format.ResponseConverter
import logging.Logger
import app.article.MediaTypeResolver
import storage.AppDatabaseHelper
import news.util.ArticleUrl
import util.TagNormalizer
import utils.toBoolean
import utils.toInt

/**
 * Row-level DAO over article_content_type. expressDomain is used only to parse share URLs for a
 * short article id, flavorConfig only to decide whether the image template URL is stored, and
 * timestampFormatter only to turn stored date strings into Long values.
 */
class SqliteArticleCache(
    private val timestampFormatter: ResponseConverter,
    private val databaseHelper: AppDatabaseHelper,
    private val moshi: Moshi,
    private val expressDomain: String,
    private val flavorConfig: FlavorConfig,
) : ArticleDao {

    /**
     * Rebuilds the author list from the four comma-joined columns written by toAuthorColumns,
     * splitting each column on every comma and pairing entries by position in buildAuthors.
     */
    private fun Cursor.readAuthors(): List<Author> {
        val ids = getString(getColumnIndexOrThrow("author_id")).split(',')
        val names = getString(getColumnIndexOrThrow("author")).split(',')
        val urlImages = getString(getColumnIndexOrThrow("author_url")).split(',')
        val jobTitles = getString(getColumnIndexOrThrow("author_job_title")).split(',')
        return buildAuthors(ids, names, urlImages, jobTitles)
    }

    /**
     * Encodes authors as four parallel strings, one element per author in each, joined by commas
     * with no trailing comma. A null field becomes an empty element so positions stay aligned:
     * authors (name A, id 1) and (name null, id 2) give names "A," and ids "1,2". A null or empty
     * list gives four empty strings.
     */
    private fun List<ArticleMetadataDto.Author>?.toAuthorColumns(): EncodedAuthors {
        val names = StringBuilder()
        val ids = StringBuilder()
        val imageUrls = StringBuilder()
        val jobTitles = StringBuilder()
        this?.forEachIndexed { index, author ->
            names.append(author.name ?: "")
            ids.append(author.id ?: "")
            imageUrls.append(author.imageUrl ?: "")
            jobTitles.append(author.jobTitle ?: "")
            // The separator goes only between entries, so the number of split elements always
            // equals the number of authors.
            if (index < this.size - 1) {
                names.append(',')
                ids.append(',')
                imageUrls.append(',')
                jobTitles.append(',')
            }
        }
        return EncodedAuthors(ids.toString(), names.toString(), imageUrls.toString(), jobTitles.toString())
    }

    /**
     * Finds clean (dirty = 0) rows whose article_id or owner_url matches. An empty id returns null
     * before any query, so an owner URL is never looked up on its own.
     */
    private fun queryByIdOrOwner(articleId: String, articleOwnerUrl: String): Cursor? {
        if (articleId.isEmpty()) {
            return null
        }
        val params = arrayOf("0", articleId, articleOwnerUrl)
        return databaseHelper.query(
            table = "article_content_type",
            where = "\n            dirty  =?\n            AND\n            ( article_id  =? OR owner_url  =?)",
            params = params
        )

    }

    /**
     * Returns the clean rows of one topic in display order, ascending order_in_taco, with at most
     * limit rows.
     */
    private fun queryTopicCursor(topicKey: String, limit: Int): Cursor? {
        val params = arrayOf(topicKey, "0")
        val where = "article_subcategory =? AND dirty =?"
        return databaseHelper.readableDatabase.query(
            "article_content_type",
            null,
            where,
            params,
            null,
            null,
            "order_in_taco ASC",
            limit.toString()
        )
    }

    /**
     * Drops everything from the first '?' onward, so "a/b?c=1" becomes "a/b". A null or empty
     * input gives "".
     */
    private fun stripQueryString(onlineContentUrl: String?): String {
        if (onlineContentUrl.isNullOrEmpty()) return ""
        val index = onlineContentUrl.indexOf('?')
        return if (index < 0) onlineContentUrl else onlineContentUrl.substring(0, index)
    }

    /**
     * The stored owner URL wins. Only when it is null or empty is the online content URL used,
     * without its query string.
     */
    private fun resolveOwnerUrl(ownerUrl: String?, onlineContentUrl: String?): String {
        return if (ownerUrl.isNullOrEmpty()) stripQueryString(onlineContentUrl) else ownerUrl
    }

    /**
     * Prefers the id that ArticleUrl parses out of the share URL and falls back to the stored
     * article_id when none is found.
     */
    private fun resolveArticleId(articleId: String, shareUrl: String): String {
        val parsed = ArticleUrl(shareUrl, expressDomain)
        return if (parsed.hasArticleId()) parsed.articleId else articleId
    }

    /**
     * A timestamp that cannot be parsed is logged and mapped to 0, so one bad date does not stop a
     * row from being read.
     */
    private fun parseTimestamp(serverTimestamp: String): Long {
        return try {
            timestampFormatter.parse(serverTimestamp)
        } catch (e: Exception) {
            Logger.instance.error(e, "Could not parse timestamp: $serverTimestamp")
            0
        }
    }

    /**
     * Maps every row of the cursor with mapArticle. The cursor must select every column that
     * mapArticle reads, because getColumnIndexOrThrow throws on a missing column.
     */
    private fun Cursor.cursorToArticles(): List<ArticleUi> {
        val savedArticles = mutableListOf<ArticleUi>()
        forEachRow {
            savedArticles.add(it.mapArticle())
        }
        return savedArticles
    }

    /**
     * Matches on both topic and article_id, so only that article's entry within that topic
     * changes, even when the same article is stored under other topics.
     */
    private fun updateTopicArticle(articleId: String, topicKey: String, values: ContentValues) {
        val params = arrayOf(topicKey, articleId)
        val where = "article_subcategory =? AND article_id =?"
        databaseHelper.writableDatabase.update("article_content_type", values, where, params)
    }

    /**
     * Sets is_bookmarked on every row whose article_id is in the list, across all topics and
     * whatever the dirty flag. The ids are escaped by toSqlInList because this SQL is built as a
     * string, not bound.
     */
    private fun updateBookmarks(articlesIds: List<String>, isBookmarked: Boolean) {
        // An empty list returns without touching the database.
        if (articlesIds.isEmpty()) {
            return
        }
        val sql =
            " UPDATE   article_content_type" +
                    "  SET  is_bookmarked" +
                    "   =   ${isBookmarked.toInt()}  WHERE  article_id" +
                    "   IN   ${toSqlInList(articlesIds)}"
        this.databaseHelper.writableDatabase.execSQL(sql)
    }

    /**
     * Reads only the five columns projected by getTopicArticlesMap, so it also works on that
     * narrow cursor.
     */
    private fun Cursor.mapArticleState(): ArticleFlags {
        val tableId = getString(getColumnIndexOrThrow("_id"))
        val topicKey = getString(getColumnIndexOrThrow("article_subcategory"))
        val articleId = getString(getColumnIndexOrThrow("article_id"))
        val isRead = getInt(getColumnIndexOrThrow("is_read")).toBoolean()
        val isBookmarked = getInt(getColumnIndexOrThrow("is_bookmarked")).toBoolean()
        return ArticleFlags(tableId, topicKey, articleId, isRead, isBookmarked)
    }

    /**
     * Builds an ArticleUi from a full row. shareUrl is the owner URL after the fallback in
     * resolveOwnerUrl, and articleShortId is derived from that URL, not from online_content_url.
     */
    private fun Cursor.mapArticle(): ArticleUi {
        val articleId = getString(getColumnIndexOrThrow("article_id"))
        val onlineContentUrl = getString(getColumnIndexOrThrow("online_content_url"))
        val ownerUrl = resolveOwnerUrl(getString(getColumnIndexOrThrow("owner_url")), onlineContentUrl)
        val resolvedArticleId = resolveArticleId(articleId, ownerUrl)
        val rawFlag = getString(getColumnIndexOrThrow("article_flag_type"))
        // A null flag column becomes "" rather than null.
        val normalizedFlag = rawFlag?.let { TagNormalizer.normalize(it) } ?: ""
        val tagsAsString = getString(getColumnIndexOrThrow("tags"))
        // Tags are stored as JSON written by the same adapter in mapArticleDto. A null result from
        // fromJson becomes an empty list.
        val tags = tagsListJsonAdapter.fromJson(tagsAsString) ?: emptyList()
        // Keeps both forms: tags gets the names joined by commas, for example "a,b", and tagsList
        // gets the Tag objects.
        val tagsList = tags.joinToString(",") { it.name }
        val tableId = getString(getColumnIndexOrThrow("_id"))
        val largeImageUrl = getString(getColumnIndexOrThrow("large_image_url"))
        val smallImageUrl = getString(getColumnIndexOrThrow("small_image_url"))
        val socialHeadline = getString(getColumnIndexOrThrow("social_headline"))
        val heading = getString(getColumnIndexOrThrow("heading"))
        val publishTime = getString(getColumnIndexOrThrow("last_modification_date"))
        // Both dates go through parseTimestamp, so an unparseable value shows up as 0.
        val timeData = parseTimestamp(publishTime)
        val createdTime = getString(getColumnIndexOrThrow("published_date"))
        val createdData = parseTimestamp(createdTime)
        val authors = readAuthors()
        val topicKey = getString(getColumnIndexOrThrow("article_subcategory"))
        val articleType = getString(getColumnIndexOrThrow("type"))
        val summary = getString(getColumnIndexOrThrow("leadText"))
        // The raw lead media type string is converted by MediaTypeResolver before being stored in
        // the model.
        val mediaType = MediaTypeResolver.toMediaType(getString(getColumnIndexOrThrow("leadMediaType")))
        val title = getString(getColumnIndexOrThrow("title"))
        // Flag columns are read as ints and turned into Booleans with toBoolean.
        val commentsEnable = getInt(getColumnIndexOrThrow("comments_enabled")).toBoolean()
        val isBookmarked = getInt(getColumnIndexOrThrow("is_bookmarked")).toBoolean()
        val isRead = getInt(getColumnIndexOrThrow("is_read")).toBoolean()

        val articleStyle = getString(getColumnIndexOrThrow("article_style"))
        val megaphone = getString(getColumnIndexOrThrow("megaphone"))
        val highlight = getString(getColumnIndexOrThrow("highlight"))
        val emoji = getString(getColumnIndexOrThrow("emoji"))
        val volume = getString(getColumnIndexOrThrow("volume"))
        val channel = getString(getColumnIndexOrThrow("channel"))
        val teaserStyle = getString(getColumnIndexOrThrow("teaser_style"))
        val registrationWall = getInt(getColumnIndexOrThrow("registration_wall")).toBoolean()
        val subscriptionRequired = getInt(getColumnIndexOrThrow("subscription_required")).toBoolean()

        val author = ArticleUi(
            tableId = tableId,
            articleId = articleId,
            articleShortId = resolvedArticleId,
            socialHeadline = socialHeadline,
            largeImageUrl = largeImageUrl,
            smallImageUrl = smallImageUrl,
            imageTemplateUrl = getString(getColumnIndexOrThrow("image_template_url")),
            lastModifiedDate = timeData,
            publishedDate = createdData,
            authors = authors,
            heading = heading,
            leadText = summary,
            articleType = articleType,
            leadMediaType = mediaType,
            title = title,
            onlineContentUrl = onlineContentUrl,
            shareUrl = ownerUrl,
            flag = normalizedFlag,
            topicKey = topicKey,
            tags = tagsList,
            tagsList = tags,
            commentsEnabled = commentsEnable,
            bookmarked = isBookmarked,
            alreadyRead = isRead,
            articleStyle = articleStyle,
            megaphone = megaphone,
            highlight = highlight,
            emoji = emoji,
            volume = volume,
            channel = channel,
            teaserStyle = teaserStyle,
            registrationWall = registrationWall,
            subscriptionRequired = subscriptionRequired,
        )
        return author
    }

    /**
     * Takes the first matching row only. The cursor is closed after mapping, and null comes back
     * for an empty id or no match.
     */
    override fun getArticle(articleId: String, articleOwnerUrl: String): ArticleUi? {
        val cursor = queryByIdOrOwner(articleId, articleOwnerUrl) ?: return null
        val article = if (cursor.moveToFirstRow()) cursor.mapArticle() else null
        cursor.close()
        return article
    }

    override fun getArticleCount(): Int {
        val where = "type =? AND dirty =?"
        val params = arrayOf("podcast", "0")
        return databaseHelper.writableDatabase.delete("article_content_type", where, params)
    }


    /**
     * Clean-row lookup by article_id alone. An empty id returns null instead of a cursor.
     */
    @VisibleForTesting
    fun queryByArticleId(articleId: String): Cursor? {
        if (TextUtils.isEmpty(articleId)) {
            return null
        }
        val params = arrayOf(articleId, "0")
        return databaseHelper.query(
            table = "article_content_type",
            where = "article_id =? AND dirty =?",
            params = params
        )
    }

    /**
     * Created once on first use and shared by the writer (mapArticleDto) and the reader
     * (mapArticle), so the stored JSON format and the parsing always match.
     */
    private val tagsListJsonAdapter: JsonAdapter<List<Tag>> by lazy {
        val type = Types.newParameterizedType(List::class.java, Tag::class.java)
        moshi.adapter<List<Tag>>(type)
    }

    /**
     * Maps the first clean row with this article_id and closes the cursor afterwards.
     */
    override fun getArticleById(articleId: String): ArticleUi? {
        val cursor = queryByArticleId(articleId)
        val article = if (cursor.moveToFirstRow()) cursor!!.mapArticle() else null
        cursor?.close()
        return article
    }

    /**
     * Counts every row of the topic, dirty or not.
     */
    override fun countArticlesByTopic(topicKey: String): Long {
        val count = DatabaseUtils.queryNumEntries(
            databaseHelper.readableDatabase,
            "article_content_type",
            "article_subcategory   =? ",
            arrayOf(topicKey)
        )
        return count
    }

    /**
     * Renders ids as a parenthesised SQL list of escaped literals: ["a", "b'c"] gives ('a',
     * 'b''c'). An empty list gives "()".
     */
    @VisibleForTesting
    fun toSqlInList(ids: List<String>): String {
        if (ids.isEmpty()) {
            return "()"
        }
        val sql = StringBuilder("(")
        ids.iterator().apply {
            while (hasNext()) {
                sql.append(DatabaseUtils.sqlEscapeString(next()))
                // Each value is followed by a comma, or by the closing parenthesis after the last
                // one.
                sql.append(if (hasNext()) ", " else ")")
            }
        }
        return sql.toString()
    }

    /**
     * A null cursor gives an empty list.
     */
    override fun getArticlesByTopic(topicKey: String, limit: Int): List<ArticleUi> {
        return queryTopicCursor(topicKey, limit)?.cursorToArticles() ?: emptyList()
    }

    /**
     * Pairs the four lists by index. If ids, names and image URLs differ in length, no author is
     * returned at all, and a missing job title becomes "". Because values are split on every
     * comma, the lists only line up when no stored value contains a comma.
     */
    @VisibleForTesting
    fun buildAuthors(ids: List<String>, names: List<String>, profileImageUrls: List<String>, jobTitles: List<String>): List<Author> {
        val authors = mutableListOf<Author>()
        if (ids.size == names.size && names.size == profileImageUrls.size) {
            ids.forEachIndexed { index, s ->
                val authorName = names[index]
                val imageUrl = if (index < profileImageUrls.size)  profileImageUrls[index] else ""
                val jobTitle = if (index < jobTitles.size) jobTitles[index] else ""
                val author = Author(
                    s,
                    authorName,
                    imageUrl,
                    jobTitle,
                    "",
                    false
                )
                // Entries with an empty name are dropped. This is what turns the single "" element
                // from an empty author column into an empty list.
                if (!author.authorName.isNullOrEmpty()) {
                    authors.add(author)
                }
            }
        }
        return authors
    }

    /**
     * Setting the order also marks the row clean (dirty = 0), which makes it visible again to the
     * dirty = 0 reads. The row is matched by its _id.
     */
    override fun setArticleOrder(tableId: String, order: Int) {
        val values = ContentValues(2)
        values.put("dirty", false.toInt())
        values.put("order_in_taco", order)
        val where = "_id =?"
        val arg = arrayOf(tableId)
        databaseHelper.writableDatabase.update("article_content_type", values, where, arg)
    }

    /**
     * Keeps only the search tags whose name appears in sortedTags and orders them by that
     * position. With sortedTags ["b","a"] and search tags a(1), c(2), b(3), the result is b(3),
     * a(1). If a name repeats in sortedTags, its last position counts. A null input gives an empty
     * list.
     */
    @VisibleForTesting
    fun buildTags(sortedTags: List<String>?, searchTags: List<ArticleMetadataDto.SearchTag>?): List<Tag> {
        val tagPosition = sortedTags?.withIndex()?.associate { it.value to it.index } ?: emptyMap()
        return searchTags?.filter { tag -> tagPosition.containsKey(tag.name) }?.sortedWith { o1, o2 -> compareValues(tagPosition[o1.name], tagPosition[o2.name]) }?.map {
            Tag(it.tag_id, it.name ?: "")
        } ?: emptyList()
    }

    /**
     * Always inserts a new row and never updates an existing one, storing it as clean (dirty = 0)
     * with the given topic, order and read/bookmark state. It returns the new row id from
     * SQLiteDatabase.insert, which is -1 on failure, wrapped with the "ARTICLE_" prefix.
     */
    override fun mapArticleDto(articleDto: ArticleMetadataDto, topicKey: String, order: Int, isRead: Boolean, isBookmarked: Boolean): CompositeId {
        val dbRow = ContentValues(35)
        dbRow.put("article_subcategory", topicKey)
        dbRow.put("article_id", articleDto.id)
        dbRow.put("created_date", articleDto.attributes.createdDate)
        dbRow.put("published_date", articleDto.attributes.publishedDate)
        dbRow.put("last_modification_date", articleDto.attributes.lastModifiedDate)
        dbRow.put("state", articleDto.attributes.state ?: "")
        // Authors go into four parallel columns, which readAuthors later splits back apart.
        articleDto.attributes.authors.toAuthorColumns().apply {
            dbRow.put("author", names)
            dbRow.put("author_id", ids)
            dbRow.put("author_url", imageUrls)
            dbRow.put("author_job_title", jobTitles)
        }
        // Without links the URL columns stay null, and mapArticle then falls back to an empty
        // share URL.
        articleDto.links?.let {
            dbRow.put("owner_url", it.ownerUrl)
            dbRow.put("online_content_url", it.url)
            dbRow.put("offline_content_url", it.offlineUrl)
        }
        dbRow.put("leadText", articleDto.attributes.leadText)
        dbRow.put("type", articleDto.type)
        dbRow.put("heading", articleDto.attributes.heading)
        dbRow.put("social_headline", articleDto.attributes.socialHeadline)
        dbRow.put("title", articleDto.attributes.title)
        // Without lead media the media and image columns stay unset.
        articleDto.attributes.leadMedia?.let {
            dbRow.put("leadMediaType", it.type)
            dbRow.put("large_image_url", it.largeImageUrl)
            dbRow.put("small_image_url", it.smallImageUrl)
            // The template URL is kept only when the flavor is RTL. Otherwise it is stored as "".
            dbRow.put("image_template_url", if (flavorConfig.isRtl) it.leadMediaImageTemplateUrl else "")
        }
        dbRow.put("order_in_taco", order)
        dbRow.put("content_hash", articleDto.attributes.checksum)
        dbRow.put("article_flag_type", articleDto.attributes.subtype)
        dbRow.put("comments_enabled", (articleDto.attributes.comments ?: false).toInt())
        // Tags are filtered and ordered by buildTags, then stored as JSON.
        val list = buildTags(articleDto.attributes.tags, articleDto.attributes.searchTags)
        val tagsAsString = tagsListJsonAdapter.toJson(list)
        dbRow.put("tags", tagsAsString)
        dbRow.put("is_read", isRead.toInt())
        dbRow.put("is_bookmarked", isBookmarked.toInt())
        dbRow.put("dirty", 0)
        dbRow.put("article_style", articleDto.attributes.articleStyle)
        dbRow.put("megaphone", articleDto.attributes.megaphone)
        dbRow.put("highlight", articleDto.attributes.highlight)
        dbRow.put("emoji", articleDto.attributes.emoji)
        dbRow.put("volume", articleDto.attributes.volume)
        dbRow.put("channel", articleDto.attributes.channel)
        dbRow.put("teaser_style", articleDto.attributes.teaserStyle)
        dbRow.put("registration_wall", articleDto.attributes.registrationWall)
        dbRow.put("subscription_required", articleDto.attributes.subscriptionRequired)

        val id = databaseHelper.writableDatabase.insert("article_content_type", null, dbRow)
        return CompositeId(id, "ARTICLE_")
    }

    /**
     * Returns row _id values, not article ids, as strings. It takes up to limit dirty = 1 rows of
     * the topic, skips the excluded article ids, keeps one row per article_id through GROUP BY,
     * and orders by last_modification_date, newest first.
     */
    @SuppressLint("Recycle")
    override fun getArticleIdsForTopic(
        topicKey: String,
        limit: Int,
        excludedArticleIds: List<String>,
    ): List<String> {
        val projection = arrayOf("_id")
        val where = "article_subcategory =?" +
                " AND dirty =1" +
                " AND article_id NOT IN ${toSqlInList(excludedArticleIds)}"
        val groupBy = "article_id"
        val params = arrayOf(topicKey)
        val limitAsString = limit.toString()
        val cursor = databaseHelper.readableDatabase.query(
            "article_content_type",
            projection,
            where,
            params,
            groupBy,
            null,
            "last_modification_date  DESC ",
            limitAsString
        )
        val databaseX = cursor
        val articlesIds: MutableList<String> = ArrayList()
        databaseX.forEachRow {
            val articleId = databaseX.getString(databaseX.getColumnIndexOrThrow("_id"))
            articlesIds.add(articleId)
        }
        return articlesIds
    }

    /**
     * Updates every row with this article_id, in all topics and whatever the dirty flag.
     */
    override fun setArticleRead(articleId: String, isRead: Boolean) {
        val values = ContentValues(1)
        values.put("is_read", isRead.toInt())
        databaseHelper.writableDatabase.update("article_content_type", values, "article_id  =?", arrayOf(articleId))
    }

    /**
     * Returns only clean rows whose type is "podcast", in ascending order_in_taco.
     */
    override fun getAllArticles(): List<ArticleUi> {
        val params = arrayOf("podcast", "0")
        val where = "type =? AND dirty =?"
        val table = "article_content_type"
        val orderBy = "order_in_taco ASC"
        val cursor: Cursor = databaseHelper.readableDatabase.query(table, null, where, params, null, null, orderBy, null)
        return cursor.cursorToArticles()
    }

    /**
     * For each entry, marks the row with that tableId and topic as dirty through updateArticleUrl.
     * A null tableId becomes "", which matches no row. A null list does nothing.
     */
    override fun insertArticles(articles: List<ArticleFlags>?) {
        articles?.forEach {
            updateArticleUrl(tableId = it.tableId ?: "", topicKey = it.topicKey)
        }
    }

    /**
     * Groups the clean rows by topic key. Each list follows cursor order, since the query has no
     * ORDER BY, and a null cursor gives an empty map.
     */
    override fun getTopicArticlesMap(): Map<String, List<ArticleFlags>> {
        val map = mutableMapOf<String, MutableList<ArticleFlags>>()
        val projection = arrayOf(
            "_id",
            "article_id",
            "article_subcategory",
            "is_read",
            "is_bookmarked"
        )
        val whereClause = "dirty =?"
        val cursor = databaseHelper.query(
            table = "article_content_type",
            projection = projection,
            where = whereClause,
            params = arrayOf("0")
        )
        cursor?.forEachRow {
            val articleState = it.mapArticleState()
            map.getOrPut(articleState.topicKey) { mutableListOf() }.add(articleState)
        }
        return map
    }

    /**
     * Sets dirty = 1 on the one row matching both _id and topic, which hides it from the dirty = 0
     * reads. Both values are escaped by quoteEquals, giving for example "_id = '12' AND
     * article_subcategory = 'news'".
     */
    override fun updateArticleUrl(tableId: String, topicKey: String) {
        val updateQuery =
            " UPDATE   article_content_type\n                  SET   dirty  =  1\n                 WHERE   _id  " +
                    quoteEquals(tableId) +
                    "\n                AND  article_subcategory " +
                    quoteEquals(topicKey) + ";"
        databaseHelper.writableDatabase.execSQL(updateQuery)
    }

    /**
     * Maps article_id to (row _id, content_hash) for the clean rows of one topic. The
     * LinkedHashMap keeps first-seen key order. If an article_id repeats, the later row's pair
     * replaces the value but the key keeps its first position.
     */
    override fun getArticleOrdersByTopic(topicKey: String): Map<String, Pair<Int, String>> {
        val projections = arrayOf(
            "_id",
            "content_hash",
            "article_id"
        )
        val selection = ("article_subcategory"
                + "  =? "
                + " AND "
                + " dirty"
                + "  =?")
        val selectionArgs = arrayOf(topicKey, "0")
        val tableCursor = databaseHelper.query("article_content_type", projections, selection, selectionArgs)
        val size = tableCursor?.count ?: 0
        val articlesMap = LinkedHashMap<String, Pair<Int, String>>(size)
        tableCursor?.forEachRow {
            val tableId = it.getInt(it.getColumnIndexOrThrow("_id"))
            val checkSum = it.getString(it.getColumnIndexOrThrow("content_hash"))
            val articleId2 = it.getString(it.getColumnIndexOrThrow("article_id"))
            articlesMap[articleId2] = Pair(tableId, checkSum)
        }
        return articlesMap
    }

    /**
     * Loads one row per requested article_id, whatever the dirty flag, and reports the ids with no
     * row. removeAll drops every copy of a found id, so ["a","b","a"] with only a found gives
     * missing ["b"].
     */
    override fun getArticlesAndMissingIds(articlesIds: List<String>): Pair<List<ArticleUi>, List<String>> {
        val sqlInList = toSqlInList(articlesIds)
        val query = "" +
                " SELECT  * " +
                " FROM article_content_type WHERE article_id IN $sqlInList GROUP BY article_id"
        val cursor: Cursor = databaseHelper.readableDatabase.rawQuery(query, null)
        val articles = cursor.cursorToArticles()
        val missingIds = articlesIds.toMutableList()
        missingIds.removeAll(articles.map { it.articleId })
        return Pair(articles, missingIds.toList())
    }

    override fun countArticlesExcludingTopic(database: SQLiteDatabase, excludedTopic: String?): Int {
        val projection: Array<String?>
        val excludeTopicQuery: String
        if (TextUtils.isEmpty(excludedTopic)) {
            excludeTopicQuery = "dirty =? " + " AND " + "is_bookmarked" + " =? "
            projection = arrayOf("1", "0")
        } else {
            excludeTopicQuery =
                "dirty =? " +
                        " AND " + "article_subcategory" + "!= ? " +
                        " AND " + "is_bookmarked" + " =? "
            projection = arrayOf("1", excludedTopic, "0")
        }
        return database.delete("article_content_type", excludeTopicQuery, projection)
    }

    /**
     * Changes only the order of one article within one topic. Unlike setArticleOrder, it leaves
     * the dirty flag as it is.
     */
    override fun setTopicArticleOrder(articleId: String, topicKey: String, order: Int) {
        val values = ContentValues(1)
        values.put("order_in_taco", order)
        updateTopicArticle(articleId, topicKey, values)
    }

    /**
     * Deletes every row of the topic through the given database, whatever the dirty or bookmark
     * state, and returns the number of rows removed.
     */
    override fun deleteTopicArticles(database: SQLiteDatabase, topicKey: String): Int {
        val where = "article_subcategory   =? "
        val params = arrayOf(topicKey)
        return database.delete("article_content_type", where, params)
    }

    override fun setArticlesRead(articlesIds: List<String>, isRead: Boolean) {
        updateBookmarks(articlesIds, isRead)
    }

    override fun getMaxTimestamp(): Long {
        val countRowsParams = arrayOf("1", "0")
        val whereClause = "dirty =? " + " AND " + "is_bookmarked" + " =? "
        return DatabaseUtils.queryNumEntries(
            databaseHelper.readableDatabase,
            "article_content_type",
            whereClause,
            countRowsParams
        )
    }

    // Builds an equality comparison against an escaped SQL string literal
    private fun quoteEquals(value: String) = " = ${DatabaseUtils.sqlEscapeString(value)}"

    override fun getLastSyncTime(): Long {
        return DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, "article_content_type")
    }

    companion object ArticleTableSchema {

        /**
         * Drops the table and its index, then recreates both, so every cached row is lost,
         * including bookmark and read state.
         */
        private fun dropTables(database: SQLiteDatabase) {
            database.execSQL("DROP TABLE IF EXISTS  article_content_type")
            database.execSQL("DROP INDEX IF EXISTS  article_index")
            createTable(database)
        }

        /**
         * Several columns default to 0 so that rows inserted without them read back as false. The
         * index on article_subcategory serves the topic-filtered queries.
         */
        fun createTable(database: SQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE article_content_type (\n" +
                        "                _id   INTEGER   PRIMARY KEY AUTOINCREMENT ,\n" +
                        "                publication_name   TEXT  ,\n" +
                        "                article_id   TEXT  ,\n" +
                        "                created_date   TEXT  ,\n" +
                        "                type   TEXT  ,\n" +
                        "                published_date   TEXT  ,\n" +
                        "                last_modification_date   TEXT  ,\n" +
                        "                state   TEXT  ,\n" +
                        "                author   TEXT  ,\n" +
                        "                author_url   TEXT  ,\n" +
                        "                author_job_title   TEXT  ,\n" +
                        "                author_id   TEXT  ,\n" +
                        "                title   TEXT  ,\n" +
                        "                leadText   TEXT  ,\n" +
                        "                leadMediaType   TEXT  ,\n" +
                        "                article_subcategory   TEXT  ,\n" +
                        "                is_read   TEXT  ,\n" +
                        "                social_headline   TEXT  ,\n" +
                        "                heading   TEXT  ,\n" +
                        "                small_image_url   TEXT  ,\n" +
                        "                large_image_url   TEXT  ,\n" +
                        "                image_template_url   TEXT  ,\n" +
                        "                home_section_text   TEXT  ,\n" +
                        "                online_content_only   INTEGER  ,\n" +
                        "                online_content_url   INTEGER  ,\n" +
                        "                owner_url   INTEGER  ,\n" +
                        "                offline_content_url   INTEGER  ,\n" +
                        "                home_section_colour   TEXT  ,\n" +
                        "                order_in_taco   INTEGER  ,\n" +
                        "                content_hash   TEXT  ,\n" +
                        "                article_flag_type   TEXT  ,\n" +
                        "                comments_enabled   INTEGER   DEFAULT 0,\n" +
                        "\n" +
                        "                tags   TEXT   ,\n" +
                        "                dirty   INTEGER  ,\n" +
                        "                is_bookmarked   INTEGER  DEFAULT 0,\n" +
                        "                article_style   TEXT  ,\n" +
                        "                megaphone   TEXT  ,\n" +
                        "                highlight   TEXT  ,\n" +
                        "                emoji   TEXT  ,\n" +
                        "                volume   TEXT  ,\n" +
                        "                channel   TEXT ,\n" +
                        "                teaser_style  TEXT ,\n" +
                        "                registration_wall   INTEGER   DEFAULT 0,\n" +
                        "                subscription_required   INTEGER   DEFAULT 0)"
            )
            database.execSQL("CREATE INDEX IF NOT EXISTS article_index  ON  article_content_type ( article_subcategory );")
        }

        /**
         * Schemas older than 28 are rebuilt from scratch. From 28 on, the version checks are
         * cumulative, so each block applies to every older schema: upgrading from 31 runs the 32,
         * 33, 35 and 36 blocks, and from 34 only the 35 and 36 blocks.
         */
        fun upgradeTable(database: SQLiteDatabase, previousVersion: Int) {
            if (previousVersion < 28) {
                // The return skips the ALTER steps, because the recreated table already has every
                // column.
                dropTables(database)
                return
            }

            if (previousVersion < 32) {
                database.execSQL(" ALTER TABLE  article_content_type  ADD COLUMN  article_style  TEXT ;")
                database.execSQL(" ALTER TABLE  article_content_type  ADD COLUMN  megaphone  TEXT ;")
                database.execSQL(" ALTER TABLE  article_content_type  ADD COLUMN  highlight  TEXT ;")
                database.execSQL(" ALTER TABLE  article_content_type  ADD COLUMN  emoji  TEXT ;")
                database.execSQL(" ALTER TABLE  article_content_type  ADD COLUMN  volume  TEXT ;")
                database.execSQL(" ALTER TABLE  article_content_type  ADD COLUMN  channel  TEXT ;")
                database.execSQL(" ALTER TABLE  article_content_type  ADD COLUMN  author_job_title  TEXT ;")
                database.execSQL(" ALTER TABLE  article_content_type  ADD COLUMN  teaser_style  TEXT ;")
            }
            if (previousVersion < 33) {
                database.execSQL(" ALTER TABLE  article_content_type  ADD COLUMN  image_template_url  TEXT ;")
            }
            if (previousVersion < 35) {
                database.execSQL(" ALTER TABLE  article_content_type  ADD COLUMN  registration_wall  INTEGER ;")
            }
            if (previousVersion < 36) {
                database.execSQL(" ALTER TABLE  article_content_type  ADD COLUMN  subscription_required  INTEGER ;")
            }
        }
    }
}
