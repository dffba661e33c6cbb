/*
 * Shows a bottom-anchored dialog with the deleted-account notification layout, whose cancel icon
 * and close button both dismiss it. Window gravity, size and animations are set in onStart, and
 * the null-safe calls make these steps no-ops when there is no dialog or window. Click listeners
 * are bound in onViewCreated through view binding.
 */
package com.jaltevio.auth.ui.deleteaccount

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.jaltevio.auth.R
import app.auth.binding.DeletedDialogBinding as DialogDeletedAccountNotificationBinding
import app.ui.extensions.viewBinding

internal class DeletedAccountNotificationDialog : DialogFragment(R.layout.dialog_deleted_account_notification) {

    private val binding: DialogDeletedAccountNotificationBinding by viewBinding(DialogDeletedAccountNotificationBinding::bind)

    override fun onStart() {
        super.onStart()
        configureWindow()
        dialog?.window?.setWindowAnimations(R.style.DialogWindowAnimations)
    }

    private fun configureWindow() {
        dialog?.window?.run {
            setGravity(Gravity.BOTTOM)
            val dialogWidth = resources.getDimensionPixelSize(R.dimen.login_dialog_min_width)
            // A zero dimension falls back to full width; otherwise the dialog uses that pixel
            // width, and its height wraps the content.
            setLayout(if (dialogWidth == 0) ViewGroup.LayoutParams.MATCH_PARENT else dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()
    }

    private fun bindClickListeners() = with(binding) {
        ivDeletedDialogCancelButton.setOnClickListener { dismiss() }
        btnDeletedDialogClose.setOnClickListener { dismiss() }
    }
}
