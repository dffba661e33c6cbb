/*
 * Decides whether to offer the author prompt for one article. After the base checks, the article
 * must have exactly one author with a non-empty image URL. Its lead text and alternate title must
 * each be at most MAX_TEXT_LENGTH characters. If the prompt is not shown, show re-enables the
 * feature.
 */
package app.welnelin

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Author
import platform.SdkVersion as BuildVersion
import timber.log.Timber

class FeatureAuthorDiscovery(welneLinPrefsAccessor: WelneLinPrefs) :
  BaseWelneLin(FeatureType.AUTHOR.id, welneLinPrefsAccessor) {

  override fun shouldShow(welneLinView: WelneLinView, args: Bundle?): Boolean {
    if (!super.shouldShow(welneLinView, args)) return false

    // A missing article throws here, while the add-topic feature returns false instead. This
    // happens only after the base checks pass.
    val article = readArticle(args) ?: throw IllegalArgumentException("Missing ArticleUi in the Bundle!");

    val articleAuthorList = article.authors

    // The author-count check must come first, because hasAuthorName reads index 0. For example,
    // one author with an image URL, 80-character lead text and a 100-character title gives true.
    // Two authors give false.
    return (!hasMultipleAuthors(articleAuthorList)
            && hasAuthorName(articleAuthorList)
            && isSummaryShort(article)
            && isHeadlineShort(article))
  }

  private fun hasAuthorName(authorsList: List<Author>): Boolean {
    // Checks the image URL field. It relies on being reached only with exactly one author, since
    // an empty list would throw.
    return !TextUtils.isEmpty(authorsList.get(0).authorImageUrl)
  }

  private fun hasMultipleAuthors(authorsList: List<Author>): Boolean {
    return if (authorsList.size != 1) true else false
  }

  private fun isSummaryShort(article: ArticleUi): Boolean {
    val summaryString = article.leadText
    // Null lead text counts as length 0, so it passes.
    val summaryTextLength = summaryString?.length ?: 0

    return (summaryTextLength <= MAX_TEXT_LENGTH)
  }

  private fun isHeadlineShort(article: ArticleUi): Boolean {
    val headlineString = article.alternateTitle
    val headlineTextLength = headlineString.length

    return (headlineTextLength <= MAX_TEXT_LENGTH)
  }

  override fun show(welneLinView: WelneLinView) {
    Timber.d("Show WelneLinAuthor")
    if (!welneLinView.showFeaturePrompt()) enable()
  }

  companion object FeatureAuthorArgs {
    private const val ARGS_ARTICLE_UI = "args_article_ui"

    private fun readArticle(args: Bundle?): ArticleUi? {
      return if (BuildVersion.isAtLeast(Build.VERSION_CODES.TIRAMISU)) {
        args?.getParcelable(ARGS_ARTICLE_UI, ArticleUi::class.java)
      } else {
        args?.getParcelable(ARGS_ARTICLE_UI)
      }
    }

    /**
     * The key is always put, even for a null article, and shouldShow then throws.
     */
    fun toBundle(articleUi: ArticleUi?): Bundle {
      return Bundle().apply {
        putParcelable(ARGS_ARTICLE_UI, articleUi)
      }
    }
  }
}

/**
 * Inclusive character limit: length 120 passes and 121 fails.
 */
private const val MAX_TEXT_LENGTH = 120
