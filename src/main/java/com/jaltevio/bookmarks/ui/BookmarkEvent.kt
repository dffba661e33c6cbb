/*
 * ItemSelected carries the list position of the item the user chose.
 */
package com.jaltevio.bookmarks.ui

/**
 * Events of the bookmarks list sent through the edit-mode relay.
 */
sealed class BookmarkEvent {
    data class ItemSelected(val position: Int) : BookmarkEvent()
}
