/*
 * Turns a config response into the stored topic list. Topics are built from every group, podcast
 * topics are dropped when podcasts are off, and the rest are ordered by topicsOrder before they
 * replace the store's topics. processConfig then passes the group keys in topicsOrder to
 * removeStaleGroups, restores defaults when no selected non-deprecated topics remain, and updates
 * the top-stories counter, in that order.
 */
package app.config.processor

import androidx.annotation.VisibleForTesting
import app.config.FlavorConfig
import app.content.TopicDb
import app.topics.TopicStore
import com.jaltevio.news.remote.model.ConfigResponseDto
import com.jaltevio.news.remote.model.ConfigResponseDto.GroupInfo
import com.jaltevio.news.remote.model.ConfigResponseDto.TopicId
import timber.log.Timber

class ConfigTopicsProcessor(
    private val tacoHelper: TopicStore,
    private val flavorConfig: FlavorConfig,
    private val topStoriesArticlesCountUpdater: TopStoriesCounter
) {

    private fun buildGroupTopics(groupInfo: GroupInfo) = groupInfo.topics
        .filter { topic -> shouldIncludeTopic(topic) }
        .map { topic -> TopicStore.buildTopic(groupInfo.key, topic) }

    private fun resetTopicsIfEmpty() {
        if (tacoHelper.userSelectedNotDeprecated.isEmpty()) {
            tacoHelper.resetToDefaults()
        }
    }

    // order topic collections in the same order as the root topicsOrder array
    private fun orderTopics(orderedTopics: List<TopicId>, unorderedTopics: List<TopicDb>): List<TopicDb> {
        // associateBy keeps the last topic for a repeated key, so duplicates collapse to one.
        val topicsByKey = unorderedTopics.associateBy { it.key }
        // Output follows topicsOrder exactly: topics it does not name are dropped, and names with
        // no built topic are skipped. The lookup key joins the group and topic keys with an
        // underscore, e.g. news and world give news_world.
        return orderedTopics
            .mapNotNull { topicOrder ->
                val topicKey = "${topicOrder.topicGroupKey}_${topicOrder.topicKey}"
                topicsByKey[topicKey]
            }
    }

    private fun saveTopics(dto: ConfigResponseDto) {
        val topics = buildTopics(dto)
        tacoHelper.replaceAll(topics)
    }

    /**
     * Only the suffix counts: podcast_daily is kept even when podcasts are disabled.
     */
    private fun isPodcastTopic(topic: GroupInfo.TopicInfo): Boolean = topic.key.endsWith("_podcast")

    /**
     * Podcast topics are kept only when podcasts are enabled.
     */
    private fun arePodcastsEnabled(): Boolean = flavorConfig.isPodcastsEnabled

    private fun shouldIncludeTopic(topic: GroupInfo.TopicInfo): Boolean {
        if (!arePodcastsEnabled() && isPodcastTopic(topic)) {
            Timber.w("Podcasts disabled, ignoring topic: ${topic.key}")
            return false
        }
        return true
    }

    @VisibleForTesting
    internal fun buildTopics(configResponseDto: ConfigResponseDto): List<TopicDb> {
        val topics = configResponseDto.topicGroups
            .flatMap { group -> buildGroupTopics(group) }

        return orderTopics(configResponseDto.topicsOrder, topics)
    }

    /**
     * Null input gives an empty list, and repeated group keys keep their first position, e.g. a,
     * b, a gives [a, b].
     */
    @VisibleForTesting
    internal fun extractTopicGroupKeys(topics: List<ConfigResponseDto.TopicId>?): List<String> =
        topics?.map(TopicId::topicGroupKey)?.distinct().orEmpty()

    private fun saveTopicsOrder(dto: ConfigResponseDto) {
        val currentGroupKeys = extractTopicGroupKeys(dto.topicsOrder)
        tacoHelper.removeStaleGroups(currentGroupKeys)
    }

    fun processConfig(configResponseDto: ConfigResponseDto) {
        saveTopics(configResponseDto)
        saveTopicsOrder(configResponseDto)
        resetTopicsIfEmpty()
        topStoriesArticlesCountUpdater.update()
    }
}
