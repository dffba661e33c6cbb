/*
 * Groups an article's topic key, id and composite table id into one value.
 */
package articles

data class ContentProcessorInput(
    val topicKey: String,
    val articleId: String,
    val articleTableId: CompositeId
)
