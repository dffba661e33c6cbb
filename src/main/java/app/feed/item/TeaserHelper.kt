/*
 * Declares TeaserHelper, an open class with no members.
 */
package app.feed.item

open class TeaserHelper
