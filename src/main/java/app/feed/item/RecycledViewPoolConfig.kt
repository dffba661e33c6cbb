/*
 * Pairs a teaser style with the maximum number of views for it.
 */
package app.feed.item

data class RecycledViewPoolConfig(val viewType: TeaserStyle, val maxViews: Int)
