/*
 * Checks one article response for a topic and, if it passes, writes it into local storage. sync
 * first runs isValidArticle, which logs and rejects an article with a non-positive id, an empty or
 * unsupported type, a podcast while podcasts are off, or an empty date. Only then does
 * processArticleSafely run processArticle inside runCatching, so a storage or mapping error is
 * logged rather than thrown. processArticle compares the incoming checksum with
 * request.contentHashes. On a match it only updates the topic order and removes the matching flag
 * from the request's own flag list; otherwise it maps the article, saves its lead media, caches
 * the response and enqueues a content worker.
 */
package app.article3

import android.text.TextUtils
import app.articles.db.ArticleDao
import app.articles.db.InvalidArticleTypeException
import app.articles.db.MissingFieldException
import app.cache.ArticleCache
import app.config.FlavorConfig
import app.content2.ContentMapper
import app.content2.ContentRepository
import app.database.gallery.GalleryImageDao
import app.database.gallery.PhotoGalleryContentDao
import app.jobs.JobScheduler2
import articles.ArticleFlags
import articles.CompositeId
import com.jaltevio.news.data.jobs.ArticleContentWorker
import com.jaltevio.news.remote.model.ArticleMetadataDto.SearchTag
import com.jaltevio.news.remote.model.ArticleResponseDto
import com.jaltevio.news.remote.model.content.ArticleContentDto
import com.jaltevio.news.remote.model.content.ContentGalleryDto
import com.jaltevio.news.remote.model.content.ContentImageDto
import com.jaltevio.news.remote.model.content.ContentPodcastDto
import com.jaltevio.news.remote.model.content.ContentVideoDto
import timber.log.Timber

class ArticleSyncProcessor(
    private val articleDataSource: ArticleDao,
    private val contentDataSource: ContentRepository,
    private val galleryContentDataAccessor: PhotoGalleryContentDao,
    private val galleryImageContentDataAccessor: GalleryImageDao,
    private val mapper: ContentMapper,
    private val contentJobManager: JobScheduler2,
    private val articleContentCache: ArticleCache,
    private val flavorConfig: FlavorConfig,
) {

    fun sync(request: ArticleTopicRequest) {
        if (isValidArticle(request)) {
            processArticleSafely(request)
        }
    }

    private fun isValidArticle(
        request: ArticleTopicRequest,
    ): Boolean {
        val topic = request.topicKey
        val articleRequestUrl = request.articleRequestUrl
        val (data, included) = request.articleResponseDto
        // A non-positive id or empty type is rejected at once, and the logged exception carries
        // the count of included items (0 when included is null).
        if (data.id <= 0 || TextUtils.isEmpty(data.type)) {
            val size = included?.size ?: 0
            Timber.e(
                ArticleLoadException(
                    topic,
                    articleRequestUrl,
                    data.id,
                    data.type,
                    size,
                ),
            )
            return false
        }
        val type = data.type
        // ContentTypeFilter compares case-insensitively against its fixed list of six types.
        if (!ContentTypeFilter.isSupportedContentType(type)) {
            Timber.e(
                InvalidArticleTypeException(
                    topic,
                    articleRequestUrl,
                    data.id,
                    type,
                ),
            )
            return false
        }
        // Podcasts pass the type filter but are kept only when isPodcastEnabled returns true,
        // which follows the flavour config's isPodcastsEnabled.
        if (!isPodcastEnabled() && type == "podcast") {
            Timber.w("Podcasts disabled, ignoring article: %s", data.id)
            return false
        }
        // All three dates must be non-empty; the first empty one is logged with
        // MissingFieldException and rejects the whole article.
        val metadata = arrayOf(
            data.attributes.lastModifiedDate,
            data.attributes.publishedDate,
            data.attributes.createdDate,
        )
        for (meta in metadata) {
            if (TextUtils.isEmpty(meta)) {
                Timber.e(
                    MissingFieldException(
                        topic,
                        articleRequestUrl,
                        data.id,
                        meta.orEmpty(),
                    ),
                )
                return false
            }
        }
        return true
    }

    private fun processArticleSafely(request: ArticleTopicRequest) {
        // runCatching catches any Throwable from the DAOs, the mapper or saveContent's
        // unknown-type exception, and logFailure only logs it, so sync never throws past
        // validation.
        val result = runCatching {
            processArticle(request)
        }

        result.onFailure { logFailure(request, it) }
    }

    private fun processArticle(articleRequest: ArticleTopicRequest) {
        var request = articleRequest
        val primaryTag = request.articleResponseDto.data.attributes.primaryTag
        // A null or empty primary tag makes the request be replaced by a copy whose tags start
        // with the flavour's search URL, so every later step reads the tagged response.
        if (primaryTag.isNullOrEmpty()) {
            val newArticleDto = addApplicationTags(
                flavorConfig.searchUrl,
                request.articleResponseDto,
            )
            request = ArticleTopicRequest.run { request.copyWithResponse(newArticleDto) }
        }

        // The string id is the key into both contentHashes and the flag lookups below.
        val articleId = request.articleResponseDto.data.id.toString()
        if (hasMatchingChecksum(request, articleId)) {
            updateExistingArticle(articleId, request)
        } else {
            syncNewArticle(articleId, request)
        }
    }

    private fun syncNewArticle(articleId: String, request: ArticleTopicRequest) {
        // The flag carries the read and bookmark state into the row that mapArticleDto writes.
        val flag = findOrCreateFlag(articleId, request)
        saveArticle(request, flag)
    }

    private fun saveArticle(
        request: ArticleTopicRequest,
        flag: ArticleFlags,
    ) {
        val articleData = request.articleResponseDto.data
        // The returned CompositeId supplies rawId for content rows and prefixedId as the cache
        // key.
        val id = articleDataSource.mapArticleDto(
            articleData,
            request.topicKey,
            request.index,
            flag.isRead,
            flag.isBookmarked,
        )
        val leadMedia = articleData.attributes.leadMedia

        // Content is saved under the flag's articleIdAlias, after the article row exists and
        // before the cache write and worker enqueue.
        saveContent(request, flag.articleIdAlias, id, leadMedia)

        articleContentCache.writeArticle(request.articleResponseDto, id.prefixedId)
        // The worker request is built with the scheduler's isEnabled value, read at enqueue time.
        contentJobManager.enqueue2(
            ArticleContentWorker.createRequest(
                request.topicKey,
                flag.articleIdAlias,
                id,
                contentJobManager.isEnabled(),
            ),
        )
    }

    private fun saveContent(
        request: ArticleTopicRequest,
        articleId: String,
        id: CompositeId,
        dto: ArticleContentDto?,
    ) {
        // An article without lead media gets no content rows.
        if (dto == null) return

        val rawArticleId = id.rawId.toString()
        val contentMapperInput = ContentMapper.Input(
            request.topicKey,
            articleId,
            rawArticleId,
            -1,
        )
        // Each DTO subtype maps to its own content row; an unknown subtype throws after the
        // article row was already written by saveArticle.
        if (dto is ContentImageDto) {
            val newContent = mapper.toImageContent(contentMapperInput, dto)
            contentDataSource.insertContent(newContent)
        } else if (dto is ContentVideoDto) {
            val newContent = mapper.toVideoContent(contentMapperInput, dto)
            contentDataSource.insertContent(newContent)
        } else if (dto is ContentGalleryDto) {
            val galleryContent = mapper.toGalleryContent(contentMapperInput, dto)
            val galleryContentId = contentDataSource.insertContent(galleryContent)
            // Gallery content needs three inserts in order: the content row id feeds the gallery
            // insert, whose returned id then owns every included image.
            val photoGalleryImageId = galleryContentDataAccessor.insert(
                dto,
                galleryContentId,
                -1,
            )
            val imageGalleryContentEntities = dto.included
            galleryImageContentDataAccessor.insertAll(
                imageGalleryContentEntities,
                photoGalleryImageId,
            )
        } else if (dto is ContentPodcastDto) {
            val newContent = mapper.toPodcastContent(contentMapperInput, dto)
            contentDataSource.insertContent(newContent)
        } else {
            throw IllegalArgumentException("unknown type of ContentDto: $dto")
        }
    }

    private fun hasMatchingChecksum(request: ArticleTopicRequest, articleId: String): Boolean {
        val pair = request.contentHashes[articleId]
        // A missing entry or an empty stored hash is taken as "". Example: contentHashes["42"]
        // second value "abc" with incoming checksum "abc" gives true and an in-place update, while
        // "abd" gives false and a full sync.
        val existingChecksum = if (pair != null && !TextUtils.isEmpty(pair.second)) pair.second else ""
        return existingChecksum == (request.articleResponseDto.data.attributes.checksum)
    }

    private fun updateExistingArticle(articleId: String, request: ArticleTopicRequest) {
        articleDataSource.setTopicArticleOrder(articleId, request.topicKey, request.index)
        // The cast treats the topic's list as mutable, so removeFlag edits the request's own map
        // entry; a topic with no list leaves nothing to remove.
        removeFlag(request.flagsList[request.topicKey] as MutableList<ArticleFlags>?, articleId, request.topicKey)
    }

    private fun removeFlag(list: MutableList<ArticleFlags>?, articleId: String, topicKey: String) {
        list ?: return
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val flag = iterator.next()
            val flagTopicKey = flag.topicKey
            // Only the first flag matching both article id and topic is removed, because of the
            // break; any duplicate stays.
            if (flag.articleId == articleId && flagTopicKey == topicKey) {
                iterator.remove()
                break
            }
        }
    }

    private fun findOrCreateFlag(articleId: String, request: ArticleTopicRequest): ArticleFlags {
        // Flags are gathered from every topic and matched on articleIdAlias, unlike removeFlag,
        // which matches articleId.
        val filteredFlags = filterFlagsByArticleId(articleId, request.flagsList)
        checkFlagConsistency(filteredFlags)

        // With no stored flag a new one is made for this topic, unread and not bookmarked;
        // otherwise the first match wins even if checkFlagConsistency found a conflict.
        return if (filteredFlags.isEmpty()) {
            ArticleFlags(null, request.topicKey, articleId, false, false)
        } else {
            filteredFlags[0]
        }
    }

    private fun filterFlagsByArticleId(
        articleId: String,
        flagsList: Map<String, List<ArticleFlags>>
    ): List<ArticleFlags> {
        return flagsList.values
            .flatten()
            .filter { it.articleIdAlias == articleId }
    }

    private fun checkFlagConsistency(list: List<ArticleFlags>) {
        // Example: two flags with isRead true and false give two distinct values, so the conflict
        // is logged, but processing goes on.
        val distinctReadFlags = list.distinctBy { it.isRead }
        val distinctBookmarked = list.distinctBy { it.isBookmarked }
        if (distinctReadFlags.size > 1 || distinctBookmarked.size > 1) {
            Timber.e(IllegalStateException("Inconsistent flags: $list"))
        }
    }

    private fun logFailure(request: ArticleTopicRequest, throwable: Throwable) {
        Timber.e(
            throwable,
            "[%s][%s]: ArticleId=%s",
            request.topicKey,
            request.index,
            request.articleResponseDto.data.id.toString(),
        )
    }

    companion object ContentTypeFilter {
        fun isSupportedContentType(contentType: String): Boolean =
            contentType.equals("news", true) ||
                contentType.equals("opinion", true) ||
                contentType.equals("live-event", true) ||
                contentType.equals("live-event-clone", true) ||
                contentType.equals("podcast", true) ||
                contentType.equals("puzzle", true)
    }

    private fun addApplicationTags(applicationName: String, articleResponseDto: ArticleResponseDto): ArticleResponseDto {
        // The application name goes before any existing tags and search tags, and copy builds new
        // data and attributes objects, so the response passed in keeps its own lists.
        val tags = mutableListOf<String>()
        tags.add(applicationName)
        articleResponseDto.data.attributes.tags?.let {
            tags.addAll(it)
        }

        val searchTags = mutableListOf<SearchTag>()
        searchTags.add(SearchTag(applicationName, -1, "-1"))
        articleResponseDto.data.attributes.searchTags?.let {
            searchTags.addAll(it)
        }

        return articleResponseDto.copy(
            data = articleResponseDto.data.copy(
                attributes = articleResponseDto.data.attributes.copy(
                    tags = tags,
                    searchTags = searchTags,
                ),
            ),
        )
    }

    /**
     * Handle the enabling/disabling of podcasts in a single location.
     */
    private fun isPodcastEnabled(): Boolean {
        return flavorConfig.isPodcastsEnabled
    }
}
