/*
 * Models the remote config response. topicsOrder names each topic by group key plus topic key, and
 * these pairs match the keys used in topicGroups.
 */
package com.jaltevio.news.remote.model

/**
 * The remote app config: API URLs, icon font, topic groups and the order of their topics.
 */
data class ConfigResponseDto(
    val urls: Urls,
    val iconsFontFile: String,
    val topicGroups: List<GroupInfo>,
    val topicsOrder: List<TopicId>
) {
    data class Urls(val articleApi: String, val listApi: String)

    data class TopicId(val topicGroupKey: String, val topicKey: String)

    data class GroupInfo(val key: String, val name: String, val topics: List<TopicInfo>) {
        /**
         * Only key, name and restUrl are required; count defaults to 20 and every flag defaults to
         * false.
         */
        data class TopicInfo(
            val key: String,
            val name: String,
            val type: String = "",
            val restUrl: String,
            val count: Int = 20,
            val icon: String = "",
            val adId: String = "",
            val videoAdId: String = "",
            val mandatory: Boolean = false,
            val deprecated: Boolean = false,
            val default: Boolean = false,
            val subscriptionRequired: Boolean = false
        )
    }
}
