/*
 * Models user actions on a list of followed items as a sealed hierarchy, so a when over ListAction
 * can be exhaustive. Four cases carry an items list together with the affected item or the
 * edit-mode flag; the delete and undo cases carry only a list.
 */
package norvador

import app.follow.FollowedItem

sealed class ListAction {
    data class ItemClicked(val items: List<FollowedItem>, val item: FollowedItem) : ListAction()
    data class ToggleItem(val items: List<FollowedItem>, val toggledItem: FollowedItem) : ListAction()
    data class LongClick(val items: List<FollowedItem>, val selectedItem: FollowedItem) : ListAction()
    data class ToggleEditMode(
        val items: List<FollowedItem>,
        val isInEditMode: Boolean
    ) : ListAction()

    data class DeleteItems(val items: List<FollowedItem>) : ListAction()
    data class UndoDeletedItems(val deletedItems: List<FollowedItem>) : ListAction()
}
