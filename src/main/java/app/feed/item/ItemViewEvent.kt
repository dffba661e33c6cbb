/*
 * Narrows TeaserClickEvent to item view events; being sealed, its subclasses are fixed at compile
 * time.
 */
package app.feed.item

sealed class ItemViewEvent : TeaserClickEvent()
