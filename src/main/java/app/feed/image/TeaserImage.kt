/*
 * Holds a teaser image's ratio as text; equality compares that text.
 */
package app.feed.image

data class TeaserImage(val ratio: String)
