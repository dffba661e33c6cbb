/*
 * Supplies the layout sizes the paginator needs by reading them from the context's resources. Each
 * getter looks up its value again on every access and nothing is cached, so the values follow the
 * current configuration.
 */
package app.article.layout

import android.content.Context
import android.util.TypedValue
import app.resource.ids.DimenResources
import app.util.ScreenUtils

class ArticleViewMetrics(
  private val context: Context
) : LayoutMetrics {

  override val letterSpacing: Float
    get() = TypedValue().run {
      // The true flag resolves resource references, and the value is then read as a plain float
      // rather than converted like a dimension.
      context.resources.getValue(DimenResources.letterSpacingBody1, this, true)
      float
    }

  override val contentMarginLeft: Int
    get() = context.resources
      .getDimensionPixelSize(DimenResources.article_detail_content_margin_left)

  override val subtitleTextSize: Int
    get() = context.resources
      .getDimensionPixelSize(DimenResources.textSizeSubtitle2)

  override val viewMargin: Int
    get() = context.resources
      .getDimensionPixelSize(DimenResources.viewMargin)

  override val paragraphLineSpacing: Int
    get() = context.resources
      .getDimensionPixelSize(DimenResources.lineSpacingExtraParagraph)

  override val paragraphVerticalMargin: Int
    get() = context.resources
      .getDimensionPixelSize(DimenResources.paragraphVerticalMargin)

  override val viewMarginLarge: Int
    get() = context.resources
      .getDimensionPixelSize(DimenResources.viewMarginLarge)

  override val subtitleLineSpacing: Int
    get() = context.resources
      .getDimensionPixelSize(DimenResources.lineSpacingExtraSubtitle2)

  /**
   * The right edge of the display bounds is used as the width.
   */
  override val screenWidth: Int
    get() = ScreenUtils.displayBounds(context).right
}
