/*
 * Minimal edit-mode behaviour for bookmarks: it always reports editable and turns a selection into
 * an ItemSelected event on the given relay, while setup, mode switching, attaching and visibility
 * calls do nothing.
 */
package app.bookmarks.res

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jaltevio.bookmarks.ui.BookmarkEvent
import com.jaltevio.bookmarks.ui.EditModeContract
import events.EventRelay

class BookmarkEditController() : EditModeContract {

    override fun setupEditMode(
        activity: FragmentActivity,
        lifecycleOwner: LifecycleOwner,
        onEditModeClicked: () -> Unit,
        deleteButton: FloatingActionButton,
        deleteAction: () -> Unit,
        displayEditMode: () -> Unit
    ) = Unit

    override fun isEditable(): Boolean = true

    /**
     * The position is forwarded unchecked, so any range handling falls to the relay's subscribers.
     */
    override fun selectItem(subject: EventRelay<BookmarkEvent>, position: Int) {
        subject.onNext(BookmarkEvent.ItemSelected(position))
    }

    override fun setEditMode(editable: Boolean) = Unit

    override fun attachToRoot(root: View, activity: Activity) = Unit

    override fun show() = Unit

    override fun hide() = Unit

}
