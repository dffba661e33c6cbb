/*
 * Builds navigation directions from the article wrapper. Each factory pairs an action id with a
 * bundle that holds its arguments under fixed keys.
 */
package com.jaltevio.article.ui.wrapper

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.jaltevio.article.R
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Content
import com.jaltevio.domain.model.Topic

class ArticleWrapperFragmentDirections private constructor() {
  /**
   * Private, so callers see only NavDirections; its two properties satisfy that interface.
   */
  private data class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

  companion object {
    /**
     * The keys must match the argument names the destination reads, and topicTitle is stored under
     * topicName.
     */
    fun actionArticleWrapperToContent(content: Content, topicTitle: String): NavDirections =
        Action(R.id.actionArticleWrapperToContent, bundleOf("content" to content, "topicName" to topicTitle))

    fun actionArticleWrapperToComments(commentsUrl: String, redirectToComments: Boolean): NavDirections =
        Action(R.id.actionArticleWrapperToComments, bundleOf("url" to commentsUrl, "redirectToComments" to redirectToComments))

    /**
     * topic may be null and is then stored in the bundle as null.
     */
    fun actionArticleWrapperToYoutubePlayer(articleUi: ArticleUi, topic: Topic?, content: Content): NavDirections =
        Action(R.id.actionArticleWrapperToYoutubePlayer, bundleOf("articleUi" to articleUi, "topic" to topic, "content" to content))

    fun actionArticleWrapperToMediaPlayer(articleUi: ArticleUi, topic: Topic?, content: Content): NavDirections =
        Action(R.id.actionArticleWrapperToMediaPlayer, bundleOf("articleUi" to articleUi, "topic" to topic, "content" to content))
  }
}
