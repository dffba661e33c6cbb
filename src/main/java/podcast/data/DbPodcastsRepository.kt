/*
 * Serves podcast episodes by topic: it reads articles from ArticleRepository, keeps only those
 * flagged as podcasts, and maps each one through EpisodeMapper using the first of its child
 * contents. Per-topic lists pass through a Guava cache that keeps each entry for three minutes
 * after it is loaded. removeTopic drops an entry, and getArticles never uses the cache.
 */
package podcast.data

import app.analytics3.ArticleRepository
import app.analytics3.TopicRepository
import app.article.TopicArticleKey
import logging.Logger
import app.topic2.TopicArticleRepository
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * @param topicRepository Used to refresh topics
 * @param articleRepository To get podcasts for topic
 */
class DbPodcastsRepository(
  private val topicRepository: TopicRepository,
  private val articleRepository: ArticleRepository,
  private val mapper: EpisodeMapper
) : TopicArticleRepository {

  /**
   * The cache is keyed by topic key, and on a miss the loader runs on the calling thread.
   */
  private val cache: LoadingCache<String, List<Episode>> =
    CacheBuilder.newBuilder()
      .expireAfterWrite(3, TimeUnit.MINUTES)
      .build(object : CacheLoader<String, List<Episode>>() {
        // runBlocking lets the synchronous Guava loader call the suspend database read, blocking
        // the thread until the read finishes.
        override fun load(key: String): List<Episode> = runBlocking { loadPodcastsFromDatabase(key) }
      })

  override fun removeTopic(topicKey: String) {
    cache.invalidate(topicKey)
  }

  /**
   * This forces a topic refresh but keeps the cached list until it expires or removeTopic is
   * called.
   */
  override suspend fun refreshTopic(topicKey: String) {
    topicRepository.refreshTopic(topicKey, force = true)
  }

  /**
   * The cache is read when the flow is collected, and the flow emits exactly one list.
   */
  override fun observeArticles(topicKey: String): Flow<List<Episode>> = flow {
    val articles = cache[topicKey]
    emit(articles)
  }

  override suspend fun getArticles(): List<Episode> = articlesToEpisodeComposer(articleRepository.getAllArticles())

  /**
   * Only 20 articles are fetched before the podcast filter runs, so a topic gives at most 20
   * episodes, or fewer when some are not podcasts.
   */
  private suspend fun loadPodcastsFromDatabase(topicKey: String): List<Episode> =
    articleRepository.getTopicArticlesLimited(topicKey, 20).also {
      Logger.info("#getByTopic[%s]: %s", topicKey, it)
    }.let { articlesToEpisodeComposer(it) }

  /**
   * Only articles flagged as podcasts are kept. Each kept article becomes at most one episode;
   * an article whose flow ends without emitting, for example after catch has logged an error, is skipped.
   */
  private suspend fun articlesToEpisodeComposer(articles: List<ArticleUi>): List<Episode> = articles.filter { it.isPodcast }.mapNotNull { getArticleEpisodes(it).firstOrNull() }

  /**
   * Get Episode for first content child under [ArticleUi.tableId]
   */
  private suspend fun getArticleEpisodes(articleUi: ArticleUi): Flow<Episode> = getContentsForArticle(articleUi)
    .flatMapMerge { contents -> flow { emit(contents.map { mapper.map(articleUi, it) }) } }
    .map { it.first() }
    .catch { Logger.error(it) }

  /**
   * flowOf wraps contents fetched at call time, and when an article has none, first() throws,
   * catch logs it and the article is dropped.
   */
  private suspend fun getContentsForArticle(articleUi: ArticleUi): Flow<List<Content>> = flowOf(articleRepository.getChildContents(TopicArticleKey(articleUi.topicKey, articleUi.articleId), articleUi.tableId))

  companion object
}
