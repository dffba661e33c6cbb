/*
 * Lays out article content so that paragraphs after a portrait image sit beside it, and text that
 * no longer fits moves below it. paginate walks the list once as a small state machine: a portrait
 * image opens a run, and later paragraphs are wrapped with TextWrapper and collected while their
 * summed height fits the image block. The first paragraph that does not fit is split line by line
 * into a part beside the image and an overflow part, and the run is emitted as one
 * OverFlowingContent. A run ended by a non-paragraph, or by the end of the list, is emitted flat
 * instead.
 */
package app.article.layout

import android.graphics.Paint
import android.graphics.Typeface
import app.article.ContentType
import app.article.ui.ArticleMetrics
import app.util.DimensUtils
import com.jaltevio.article.fragment.TextWrapper
import com.jaltevio.article.fragment.TypefaceProvider
import com.jaltevio.article.fragment.adapter.content.OverFlowingContent
import com.jaltevio.domain.model.Content

class ArticleContentPaginator(
  private val verticalImageHelper: LayoutMetrics,
  private val textSizeProvider: ArticleMetrics,
  private val fontHelper: TypefaceProvider
) : TypefaceProvider by fontHelper {

  /**
   * Width of the text column beside the image is half the given width less three large margins.
   * Example: width 1000 and viewMarginLarge 16 give 500 - 48 = 452.
   */
  private fun calculateHorizontalOffset(targetDisplayWidth: Int): Int {
    return targetDisplayWidth / 2 - verticalImageHelper.viewMarginLarge * 3
  }

  /**
   * Block height is the scaled image, plus caption and title lines wrapped with the bold subtitle
   * paint at half width less two margins, plus two view margins and one paragraph margin. Example:
   * width 1000 and an image 800 wide by 1200 high give 500 * 1200 / 800 = 750, all in integer
   * division.
   */
  private fun measureTextBlock(
    content: Content,
    overflowingProcessor: TextWrapper,
    targetDisplayWidth: Int,
    paragraphPaint: Paint
  ): Int {
    val availableTextWidth: Int =
      targetDisplayWidth / 2 - verticalImageHelper.viewMargin * 2

    val lineCount = overflowingProcessor.wrap(
      content.caption.orEmpty(),
      availableTextWidth,
      paragraphPaint
    ).size + overflowingProcessor.wrap(content.title.orEmpty(), availableTextWidth, paragraphPaint)
      .size
    val lineHeight: Int =
      verticalImageHelper.subtitleTextSize + verticalImageHelper.subtitleLineSpacing
    // Image height over width scales the half-width; a missing dimension falls back to 1, so an
    // image with no sizes gets a height of half the width.
    val scaledHeight =
      ((targetDisplayWidth / 2 * (content.imageHeight ?: 1) / (content.imageWidth ?: 1)))
    val textBlockHeight = lineCount * lineHeight
    return scaledHeight + verticalImageHelper.viewMargin * 2 + textBlockHeight + verticalImageHelper.paragraphVerticalMargin
  }

  /**
   * True when the space already used plus the new paragraph's lines would exceed the block height.
   * One paragraphLineSpacing is subtracted because the line height counts it for every line, and
   * two paragraph margins surround the paragraph. Example: 300 used, 5 lines of 40, spacing 8 and
   * margin 10 give 300 + 200 - 8 + 20 = 512, which overflows a 500 block.
   */
  private fun wouldOverflow(
    embedHeight: Int,
    lineHeight: Int,
    alreadyRenderedAdditionalHeight: Int,
    contentLineCount: Int
  ): Boolean {
    val currentArticleHeight = alreadyRenderedAdditionalHeight
    return currentArticleHeight + contentLineCount * lineHeight - verticalImageHelper.paragraphLineSpacing +
      verticalImageHelper.paragraphVerticalMargin * 2 > embedHeight
  }

  /**
   * Any non-paragraph content, another image included, ends an open run.
   */
  private fun isEndOfVerticalImageRun(
    isProcessingVerticalImage: Boolean,
    content: Content
  ) = isProcessingVerticalImage && ContentType.PARAGRAPH.matchesType(content.contentType).not()

  private fun isParagraphInVerticalImageRun(
    isProcessingVerticalImage: Boolean,
    content: Content
  ) = isProcessingVerticalImage && ContentType.PARAGRAPH.matchesType(content.contentType)

  /**
   * Only images taller than wide open a run, and only while no run is open. A missing dimension
   * counts as 0, so an image without a height never qualifies, while one with a height but no
   * width does.
   */
  private fun isVerticalImage(
    isProcessingVerticalImage: Boolean,
    content: Content
  ): Boolean {
    return isProcessingVerticalImage.not() && ContentType.IMAGE.matchesType(content.contentType) &&
      (content.imageWidth ?: 0) < (content.imageHeight ?: 0)
  }

  fun paginate(contents: List<Content>): List<Content> {

    val mutableContents: MutableList<Content> = mutableListOf()

    var overFlowingContentBuilder: OverFlowingContent.Builder =
      OverFlowingContent.Builder()
    var pendingContents: MutableList<Content> = mutableListOf()
    var alreadyRenderedAdditionalHeight = 0
    // A body line is as tall as the text size plus the extra paragraph line spacing, and the same
    // spacing value is the body paint's text size below.
    val lineHeight = DimensUtils.toPx(textSizeProvider.spacing).toInt() + verticalImageHelper.paragraphLineSpacing
    val paint = Paint()
    var imageHeight = 0
    var availableWidth = 0
    var isProcessingVerticalImage = false
    paint.apply {
      textSize = DimensUtils.toPx(textSizeProvider.spacing)
      typeface = getRegularTypeface()
      letterSpacing = verticalImageHelper.letterSpacing
    }

    // Caption and title are measured with this bold subtitle paint; paragraphs use the regular
    // paint above.
    val paragraphPaint = Paint()
    paragraphPaint.apply {
      textSize = verticalImageHelper.subtitleTextSize.toFloat()
      typeface = getBoldTypeface()
    }

    val overflowingProcessor = TextWrapper()
    contents.forEach {
      val currentContent = Content(it)
      if (isVerticalImage(isProcessingVerticalImage, currentContent)) {
        // start the paginator for vertical image
        // Raw image information
        overFlowingContentBuilder.image = currentContent
        // From here on, paragraphs are collected for this image until one overflows or a
        // non-paragraph arrives.
        isProcessingVerticalImage = true
        // Available width for text
        availableWidth = calculateHorizontalOffset(
          verticalImageHelper.screenWidth -
            verticalImageHelper.contentMarginLeft * 2
        )
        // Height of the entire block
        imageHeight = measureTextBlock(
          currentContent, overflowingProcessor,
          verticalImageHelper.screenWidth -
            verticalImageHelper.contentMarginLeft * 2,
          paragraphPaint
        )
      } else if (isParagraphInVerticalImageRun(isProcessingVerticalImage, currentContent)) {
        // Paragraph text is wrapped to the column beside the image using the body paint.
        val lines = overflowingProcessor.wrap(currentContent.text.orEmpty(), availableWidth, paint)
        if (wouldOverflow(imageHeight, lineHeight, alreadyRenderedAdditionalHeight, lines.size)) {
          var stringBuilderList: Pair<StringBuilder, StringBuilder> =
            StringBuilder() to StringBuilder()
          lines.forEachIndexed { index, textLine ->
            if (alreadyRenderedAdditionalHeight + (index + 1) * lineHeight - verticalImageHelper.paragraphLineSpacing > verticalImageHelper.viewMargin + imageHeight) {
              // Lines are joined with a leading space, so each non-empty part starts with a space.
              stringBuilderList.second.append(" $textLine")
            } else {
              stringBuilderList.first.append(" $textLine")
            }
          }

          // create a content object from existing paragraph type.
          Content(currentContent, stringBuilderList.first.toString())
            .takeIf { stringBuilderList.first.isNotEmpty() }
            ?.apply { pendingContents.add(this) }
          // The overflow part is always used, even when empty, and it closes the run: the builder
          // takes the collected paragraphs and this part, and the built result goes to the output.
          Content(currentContent, stringBuilderList.second.toString())
            .also { overflowingContent ->
              overFlowingContentBuilder.apply {
                // The builder keeps this list object, and a fresh list is assigned below, so later
                // paragraphs are never added to it.
                paragraphs = pendingContents
                overFlowParagraph = overflowingContent
              }.build().also { mutableContents.add(it) }
              // Reset some values that are metric for building overflowing content
              isProcessingVerticalImage = false
              alreadyRenderedAdditionalHeight = 0
              pendingContents = mutableListOf()
              overFlowingContentBuilder = OverFlowingContent.Builder()
            }
        } else {
          // The paragraph fits, so it joins the run, and its lines plus both paragraph margins are
          // added to the running total.
          pendingContents.add(currentContent)
          // how much space is the text using
          alreadyRenderedAdditionalHeight += lines.size * lineHeight + verticalImageHelper.paragraphVerticalMargin * 2
        }
      } else if (isEndOfVerticalImageRun(isProcessingVerticalImage, currentContent)) {
        // A run broken by a non-paragraph is emitted without OverFlowingContent: the image first,
        // then its paragraphs, then the item that broke the run.
        mutableContents.add(overFlowingContentBuilder.image)
        pendingContents.forEach { mutableContents.add(it) }
        overFlowingContentBuilder = OverFlowingContent.Builder()
        mutableContents.add(currentContent)
        pendingContents = mutableListOf()

        // Reset some values that are metric for building overflowing content
        isProcessingVerticalImage = false
        alreadyRenderedAdditionalHeight = 0
        imageHeight = 0
        availableWidth = 0
      } else {
        // Content outside any run passes through in its original order.
        mutableContents.add(currentContent)
      }
    }
    // Flush a vertical image run that was still open when the contents ended.
    if (isProcessingVerticalImage) {
      // This gives the same flat output as a broken run: the image, then its collected paragraphs.
      mutableContents.add(overFlowingContentBuilder.image)
      pendingContents.forEach { mutableContents.add(it) }
    }

    return mutableContents
  }
}
