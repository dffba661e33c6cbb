/*
 * Each measure is a read-only property; letter spacing is a Float, and all other sizes, margins
 * and the screen width are Ints.
 */
package app.article.layout

/** The article page's layout measures that the paginator places vertical images and text by. */
interface LayoutMetrics {
  val letterSpacing: Float
  val contentMarginLeft: Int
  val subtitleTextSize: Int
  val viewMargin: Int
  val paragraphLineSpacing: Int
  val paragraphVerticalMargin: Int
  val viewMarginLarge: Int
  val subtitleLineSpacing: Int
  val screenWidth: Int
}
