/*
 * Immutable bundle of one article response plus its topic context, passed to the sync processor.
 * create builds it from a topic snapshot, keeping the item index and content hashes, with no URL.
 * forTopic serves single-article fetches, using index 0, empty hashes and the request URL.
 * copyWithResponse swaps in a new response and keeps every other field.
 */
package app.article3

import app.state.TopicWriter
import articles.ArticleFlags
import com.jaltevio.news.remote.model.ArticleResponseDto

class ArticleTopicRequest(

    val topicKey: String,
    val index: Int,
    val articleResponseDto: ArticleResponseDto,
    val flagsList: Map<String, List<ArticleFlags>>,
    val contentHashes: Map<String, Pair<Int, String?>>,
    val articleRequestUrl: String?
){ companion object{

    fun create(
        input: TopicWriter.TopicSnapshot,
        response: TopicWriter.IndexedArticle

    ) = ArticleTopicRequest(

        topicKey = input.topicKey,
        index = response.index,
        articleResponseDto = response.article,
        flagsList = input.flagsList,
        contentHashes = input.contentHashes,
        articleRequestUrl = null
    )

    fun forTopic(
        topicKey: String,
        articleResponseDto: ArticleResponseDto,
        flags: Map<String, List<ArticleFlags>>,
        articleRequestUrl: String
    ) = ArticleTopicRequest(

        topicKey = topicKey,
        index = 0,
        articleResponseDto = articleResponseDto,
        flagsList = flags,
        contentHashes = emptyMap(),
        articleRequestUrl = articleRequestUrl
    )

    /**
     * As an extension declared inside the companion, this is usable only with the companion in
     * scope, for example via an import or with(...).
     */
    fun ArticleTopicRequest.copyWithResponse(
        articleResponseDto: ArticleResponseDto
    ) = ArticleTopicRequest(
        topicKey = topicKey,
        index = index,
        articleResponseDto = articleResponseDto,
        flagsList = flagsList,
        contentHashes = contentHashes,
        articleRequestUrl = articleRequestUrl
    )
}
}
