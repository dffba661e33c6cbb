/*
 * Single-item cases carry the row's followed item. Delete and undo carry lists, so one event
 * covers a whole selection and undo can restore exactly that list.
 */
package norvador

import app.follow.FollowedItem

/**
 * Clicks on the followed-items screen: from the rows, the delete button and the undo action.
 */
sealed class ClickEvent {
    data class Content(val item: FollowedItem) : ClickEvent()
    data class Toggle(val item: FollowedItem) : ClickEvent()
    data class LongClick(val item: FollowedItem) : ClickEvent()
    data class DeleteClick(val items: List<FollowedItem>) : ClickEvent()
    data class UndoDelete(val items: List<FollowedItem>) : ClickEvent()
}
