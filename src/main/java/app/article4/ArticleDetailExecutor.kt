package app.article4

import app.analytics3.ArticleRepository
import app.article.ContentType
import app.article.TopicArticleKey
import app.article.ui.ShareIntentUtil
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Loads the article's content blocks for the page and turns the page's clicks into effects.
 * Content not yet processed arrives later: the store forwards ContentJobProcessDone for the article,
 * and the contents are read again.
 */
class ArticleDetailExecutor(
    val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
    private val articleRepository: ArticleRepository
) : CoroutineExecutor<ArticleView.Event, ArticleDetailAction, ArticleView.State, ArticleDetailResult, ArticleView.Effect>(mainContext) {

    override fun executeAction(action: ArticleDetailAction) {
        when (action) {
            is ArticleDetailAction.LoadArticleContent -> {
                dispatch(ArticleDetailResult.BootstrapMessage(action.articleUi, action.topicKey.orEmpty(), false))
                publish(ArticleView.Effect.OnArticleSelectedNotifyActivity(action.articleUi))
                loadContents()
            }
        }
    }

    override fun executeIntent(intent: ArticleView.Event) {
        val state = state()
        when (intent) {
            is ArticleView.Event.ContentJobProcessDone ->
                if (intent.articleId == state.articleUi.articleId) loadContents()
            ArticleView.Event.Reload, ArticleView.Event.Retry, ArticleView.Event.Refresh -> loadContents()
            is ArticleView.Event.ShareContentClicked -> publish(
                ArticleView.Effect.ShareArticle(
                    ShareIntentUtil.createShareChooser(
                        intent.shareArticleTitleString, intent.shareIdTypeString,
                        state.articleUi.shareUrl, state.articleUi.socialTitle
                    )
                )
            )
            is ArticleView.Event.MoreTagsClicked -> publish(ArticleView.Effect.OpenTag(intent.tag.name, intent.tag.name))
            is ArticleView.Event.YouTubeClicked -> intent.articleLightContent?.let {
                publish(ArticleView.Effect.OpenVideo(state.articleUi, ContentType.YOUTUBE_VIDEO, it))
            }
            is ArticleView.Event.JwVideoClicked -> intent.articleLightContent?.let {
                publish(ArticleView.Effect.OpenVideo(state.articleUi, ContentType.JW_VIDEO, it))
            }
            is ArticleView.Event.GalleryClicked -> publish(ArticleView.Effect.OpenGallery(intent.articleLightContent))
            is ArticleView.Event.AuthorsBlockClicked -> publish(ArticleView.Effect.OpenAuthorProfileView(intent.authors))
            is ArticleView.Event.SubscriptionTriggerClicked -> publish(ArticleView.Effect.OpenSubscriptionDialog(intent.trigger))
            ArticleView.Event.Leave -> publish(ArticleView.Effect.Dismiss)
            else -> Unit
        }
    }

    private var prefetched = false

    /**
     * Reads the stored content blocks. None yet means the content job has not run: it is run at
     * once, and its ContentJobProcessDone brings the blocks.
     */
    private fun loadContents() {
        val state = state()
        scope.launch {
            try {
                val contents = withContext(ioContext) {
                    articleRepository.getContents(TopicArticleKey(state.topicKey, state.articleUi.articleId))
                }
                if (contents.isNotEmpty()) {
                    dispatch(ArticleDetailResult.ContentsResult(contents, false))
                } else if (!prefetched) {
                    prefetched = true
                    articleRepository.prefetchArticles(state.topicKey, state.articleUi, ioContext)
                }
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
    }
}
