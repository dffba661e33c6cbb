/*
 * Pairs one teaser style with a list of styles; equality compares both.
 */
package app.feed.item

data class TeaserStylesSpec(val style: TeaserStyle, val styles: List<TeaserStyle>)
