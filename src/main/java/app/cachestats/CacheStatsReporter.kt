/*
 * Builds two lists of DbHealthRow label/value rows for a ListProvider, reading each value from a
 * topic store, DAOs and repositories. Each list opens with a one-argument row, then pairs a fixed
 * label with the result of one data-source call turned into a string. Both lists are built again
 * on every read, so each access runs every query it lists. No state is held beyond the injected
 * sources.
 */
package app.cachestats

import app.articles.db.ArticleDao
import app.author.AuthorRepository
import app.cache.ArticleCache
import app.content2.ContentRepository
import app.database.gallery.GalleryImageDao
import app.database.gallery.PhotoGalleryContentDao
import app.list.ListProvider
import app.topics.TopicStore
import com.jaltevio.domain.model.Topic
import dbhealth.DbHealthRow
import onboarding.OnboardingDao

class CacheStatsReporter(
    private val tacoHelper: TopicStore,
    private val groupDataSource: OnboardingDao,
    private val articleDataSource: ArticleDao,
    private val contentDataSource: ContentRepository,
    private val galleryContentDataAccessor: PhotoGalleryContentDao,
    private val galleryImageContentDataAccessor: GalleryImageDao,
    private val authorDataSource: AuthorRepository,
    private val tempContentDataSource: ArticleCache
) : ListProvider {

    /**
     * Getter, not a stored list: a caller reading topItems twice triggers all eight rows' queries
     * twice, and values can differ between reads.
     */
    override val topItems: List<DbHealthRow> get() {
        return listOf(
            DbHealthRow("Others"),
            DbHealthRow("dirty articles", articleDataSource.getMaxTimestamp().toString()),
            DbHealthRow("articles from unselected topics", countArticlesFromUnselectedTopics().toString()),
            DbHealthRow("unselected author topics", tacoHelper.countUnselectedAuthors().toString()),
            DbHealthRow("author topics without id", tacoHelper.countAuthorsNull().toString()),
            DbHealthRow("unselected authors", authorDataSource.getCachedCount().toString()),
            DbHealthRow("authors without id", authorDataSource.getFollowerCount().toString()),
            DbHealthRow("unselected tag topics", tacoHelper.countUnselectedTags().toString())
        )
    }

    /**
     * Like topItems, rebuilt on each access; rows pair a table-style label with one call on the
     * matching source.
     */
    override val bottomItems: List<DbHealthRow> get() {
        return listOf(
            DbHealthRow("MirrorDatabase.db"),
            DbHealthRow("topics", tacoHelper.countAll().toString()),
            DbHealthRow("onboarding", groupDataSource.count().toString()),
            DbHealthRow("article_content_type", articleDataSource.getLastSyncTime().toString()),
            DbHealthRow("content_type", contentDataSource.countContents().toString()),
            DbHealthRow("photo_gallery_content_type", galleryContentDataAccessor.count().toString()),
            DbHealthRow("gallery_image_content_type", galleryImageContentDataAccessor.count().toString()),
            DbHealthRow("article_processing_cache_v2", tempContentDataSource.countEntries().toString()),
            DbHealthRow("author_table", authorDataSource.getLastSyncTime().toString())
        )
    }

    /**
     * Sums per-topic article counts for topics passing the isUnselected filter; with two such
     * topics holding 3 and 4 articles the row shows 7, and with none it shows 0.
     */
    private fun countArticlesFromUnselectedTopics(): Long {
        return getSelectedTopics()
            .map { key -> articleDataSource.countArticlesByTopic(key.key) }
            .sum()
    }

    /**
     * Despite its name, keeps only topics whose isUnselected is true, after loading every topic
     * from the store.
     */
    private fun getSelectedTopics(): List<Topic> = tacoHelper.getAll().filter(Topic::isUnselected)
}
