/*
 * Defines the MVI contract for a screen listing followed items: the view sends Intent values in,
 * and the store publishes State snapshots and one-off Effect labels out. Most intents carry the
 * current item list along with the item or flag they act on.
 */
package norvador

import app.follow.FollowedItem
import app.mvi.Mvi

interface NorvaDorStore : Mvi<NorvaDorStore.Intent, NorvaDorStore.State, NorvaDorStore.Effect> {
    sealed class Intent {
        data class OpenItem(val item: FollowedItem) : Intent()

        data class ToggleItem(val items: List<FollowedItem>, val toggledItem: FollowedItem) :
            Intent()

        data class LongClick(val items: List<FollowedItem>, val selectedItem: FollowedItem) :
            Intent()

        data class ToggleEditMode(val items: List<FollowedItem>, val isInEditMode: Boolean) :
            Intent()

        data class DeleteItems(val items: List<FollowedItem>) :
            Intent()

        data class UndoDeletedItems(val items: List<FollowedItem>) :
            Intent()
    }

    sealed class State {
        object Idle : State()

        data class Error(val t: Throwable) :
            State()

        /**
         * Holds the items to show and whether edit mode is on. The reducer builds it directly from
         * Result.Show.
         */
        data class Show(
            val discoverItems: List<FollowedItem>,
            val isInEditMode: Boolean,
        ) : State()
    }

    /**
     * Effects reach observers as labels, separate from state, so actions like showing an undo
     * snackbar or opening an item are not stored in State.
     */
    sealed class Effect {
        data class DisplayUndoSnackBar(val items: List<FollowedItem>) : Effect()

        data class OpenItem(val item: FollowedItem) : Effect()
    }
}
