/*
 * Lists the layouts a teaser can take: vertical, horizontal or popular tags.
 */
package app.feed.item

enum class TeaserOrientation { VerticalOrientation, HorizontalOrientation, PopularTagsOrientation }
