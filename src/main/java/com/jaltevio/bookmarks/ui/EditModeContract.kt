/*
 * Declares the edit-mode operations the bookmarks list calls on a helper. One setup call takes the
 * activity, the lifecycle owner, the delete button and the edit, delete and display callbacks. The
 * rest toggle and query the editable flag, report item selection through an EventRelay, and show
 * or hide.
 */
package com.jaltevio.bookmarks.ui

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.floatingactionbutton.FloatingActionButton
import events.EventRelay

/**
 * Edit mode of the bookmarks list: the edit action, the delete button and item selection.
 */
interface EditModeContract {
    fun setupEditMode(
        activity: FragmentActivity,
        lifecycleOwner: LifecycleOwner,
        onEditModeClicked: () -> Unit,
        deleteButton: FloatingActionButton,
        deleteAction: () -> Unit,
        displayEditMode: () -> Unit
    )

    fun isEditable(): Boolean
    fun selectItem(subject: EventRelay<BookmarkEvent>, position: Int)
    fun setEditMode(editable: Boolean)
    fun attachToRoot(root: View, activity: Activity)
    fun show()
    fun hide()
}
