/*
 * Exposes read-only size ratios, spacing, text size and line limit for article UI.
 */
package app.article.ui

interface ArticleMetrics {

    val widthRatio: Float

    val heightRatio: Float

    val spacing: Float

    val textSize: Float

    val maxLines: Int
}
