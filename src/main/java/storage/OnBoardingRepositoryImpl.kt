/*
 * Serves two onboarding lists from one Guava loading cache keyed by an Int constant.
 * SELECTED_TOPICS maps the store's selected, non-deprecated entries to topics. TOPIC_GROUPS pairs
 * each group from the onboarding DAO with the topics whose keys carry that group's prefix. Any
 * other key makes the load throw, so nothing is cached for it.
 */
package storage

import app.article.TopicGroup
import app.topics.TopicStore
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import onboarding.OnboardingDao

/**
 * Key 1 holds the selected topics, key 2 the topic groups with their topics.
 */
class OnBoardingRepositoryImpl(
    private val onBoardingHelper: OnboardingDao,
    private val tacoHelper: TopicStore
) : BaseLoadingCache<Int, List<*>>() {

    override fun createCache(): LoadingCache<Int, List<*>> =
        CacheBuilder.newBuilder().build(object : CacheLoader<Int, List<*>>() {
            // Values are typed List<*>, so each caller must know which element type its key
            // yields.
            override fun load(key: Int): List<*> = when (key) {
                SELECTED_TOPICS -> tacoHelper.userSelectedNotDeprecated.map { TopicStore.toTopic(it) }
                TOPIC_GROUPS -> {
                    val topics = tacoHelper.getAll()
                    // The prefix includes the underscore: group "news" takes "news_local" but not
                    // "newsletter", and a topic matches every group whose prefix it carries.
                    onBoardingHelper.getGroups().map { group ->
                        TopicGroup(group.key, group.name, topics.filter { it.key.startsWith("${group.key}_") })
                    }
                }
                else -> throw NoSuchElementException("Unknown key: $key")
            }
        })

    override suspend fun fetch(key: Int): List<*> = get(key)

    companion object {
        const val SELECTED_TOPICS = 1
        const val TOPIC_GROUPS = 2
    }
}
