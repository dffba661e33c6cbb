/*
 * Lets imaging code use app.feed.image.ImageRatioResolver by its short name.
 */
package imaging

typealias ImageRatioResolver = app.feed.image.ImageRatioResolver
