/*
 * Holds a topic group's key and name, without its topics.
 */
package app.article

data class TopicGroupInfo(
    val key: String,
    val name: String
)
