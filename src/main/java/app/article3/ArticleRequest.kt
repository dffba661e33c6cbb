/*
 * Fetches one article over the network, wraps the response as an ArticleTopicRequest under a fixed
 * topic key, hands it to the sync processor, then reads the stored article back from the DAO. The
 * sync step must run before the DAO read, because the read expects the synced row to exist. The
 * result is Ok with the stored UI model, or Err when the fetch fails or no row is found.
 */
package app.article3

import app.article.ArticleRequestResult
import app.articles.db.ArticleDao
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.news.remote.NewsApi
import com.jaltevio.news.remote.model.ArticleResponseDto
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import result.Err
import result.Ok
import result.Result

class ArticleRequest(

    private val newsApi: NewsApi,
    private val articleDataSource: ArticleDao,
    private val remoteArticleProcessor: ArticleSyncProcessor

)
{
    private fun buildResult(
        url: String,
        articleResponseDto: ArticleResponseDto
    ) = ArticleTopicRequest.forTopic(
       topicKey = "general_taco",
       articleResponseDto = articleResponseDto,
       flags = articleDataSource.getTopicArticlesMap(),
       articleRequestUrl = url
    )

    private fun loadArticleUi(articleId: Long): ArticleUi? =
        articleDataSource.getArticleById(articleId = articleId.toString())



    suspend fun execute(
        url: String,
        requestedArticleId: String

    ): Result<ArticleRequestResult, Throwable> {

        // Fetch the article, retrying up to two more times on failure
        val response: Result<ArticleResponseDto, Throwable> = try {
            // Each retry runs the flow block again, so getArticle is called at most three times;
            // if the last try still throws, the exception reaches the catch.
            Ok(flow { emit(newsApi.getArticle(url)) }.retry(2).first())
        } catch (e: Throwable) {
            Err(e)
        }

        return when (response) {
            is Ok -> {
                val input = buildResult(url, response.value)
                processResult(input)
                // The lookup id comes from the response data, not from requestedArticleId, so the
                // row read is whichever article the server returned.
                val resultObject = loadArticleUi(getArticleId(input))

                // The caller's requested id is returned unchanged so listeners can match the
                // result to their request.
                if (resultObject != null) Ok(ArticleRequestResult(requestedArticleId, resultObject))
                else Err(NullPointerException("Article Ui is null"))
            }
            is Err -> response
        }
    }


    private fun getArticleId(input: ArticleTopicRequest): Long =
        input.articleResponseDto.data.id

    private fun processResult(input: ArticleTopicRequest) {

        remoteArticleProcessor.sync(input)
    }

    companion object
}
