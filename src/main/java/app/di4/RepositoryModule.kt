/*
 * Builds repositories behind the generic Repository interface, each with its own key type.
 * TopicArticleKey is the key for content lists, String for article lists and single topics, and
 * Int for onboarding lists. Callers supply lower-level stores such as the TopicStore, ArticleDao
 * and OnboardingDao from DataModule. One TopicStore can be passed as tacoHelper to the article,
 * topic and onboarding repositories.
 */
package app.di4

import app.article.TopicArticleKey
import app.content2.ContentRepository
import app.articles.db.ArticleDao
import app.metrics.MetricsReporter
import app.topics.TopicStore
import articles.Repository
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.Topic
import onboarding.OnboardingDao
import storage.ArticleRepositoryImpl
import storage.ContentRepositoryImpl
import storage.OnBoardingRepositoryImpl
import storage.TopicRepositoryImpl

internal object RepositoryModule {
    fun createContentRepository(
        contentHelper: ContentRepository,
        metricsPrinter: MetricsReporter
    ): Repository<TopicArticleKey, List<Content>> {
        return ContentRepositoryImpl(contentHelper, metricsPrinter)
    }

    fun createArticleRepository(
        tacoHelper: TopicStore,
        articleDataSource: ArticleDao,
        metricsPrinter: MetricsReporter
    ): Repository<String, List<ArticleUi>> {
        return ArticleRepositoryImpl(tacoHelper, articleDataSource, metricsPrinter)
    }

    fun createTopicRepository(
        tacoHelper: TopicStore,
        metricsPrinter: MetricsReporter
    ): Repository<String, Topic> {
        return TopicRepositoryImpl(tacoHelper, metricsPrinter)
    }

    fun createOnBoardingRepository(
        onBoardingHelper: OnboardingDao,
        tacoHelper: TopicStore
    ): Repository<Int, List<*>> {
        return OnBoardingRepositoryImpl(onBoardingHelper, tacoHelper)
    }
}
