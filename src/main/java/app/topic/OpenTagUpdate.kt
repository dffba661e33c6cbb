/*
 * Dispatches an OpenTag effect carrying the topic key and only the tag's name, not the whole Tag.
 */
package app.topic

import app.topic.TopicContract.Effect

import com.jaltevio.domain.model.Tag

internal class OpenTagUpdate(
    private val executor: TopicExecutor,
    private val topicKey: String,
    private val tag: Tag
) {
    fun run() {
        executor.dispatchEffect(Effect.OpenTag(topicKey, tag.name))
    }
}
