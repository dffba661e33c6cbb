package com.jaltevio.auth.ui.deleteaccount

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer
import com.arkivanov.mvikotlin.core.rx.internal.PublishSubject
import com.arkivanov.mvikotlin.core.rx.internal.Subject
import com.arkivanov.mvikotlin.core.utils.internal.InternalMviKotlinApi
import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.jaltevio.auth.R
import app.auth.binding.FragmentDeleteBinding as DialogDeleteAccountBinding
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.sharedui.delegate.DeleteAccountDelegate
import com.jaltevio.sharedui.view.GeneralErrorView
import app.ui.extensions.viewBinding

/**
 * Dialog shown at the bottom of the screen that asks the user to confirm deleting their account.
 *
 * Renders [DeleteAccountContract.State] and [DeleteAccountContract.Effect] from [DeleteAccountViewModel]
 * and sends [DeleteAccountEvent]s back to it.
 *
 * @see DeleteAccountViewModel
 * @see DeleteAccountContract
 */
@OptIn(InternalMviKotlinApi::class)
internal class DeleteAccountDialogFragment :
    BaseDialogFragment(R.layout.dialog_delete_account),
    ViewEvents<DeleteAccountEvent>,
    ViewRenderer<DeleteAccountContract.State> {

    /**
     * One delegate per fragment instance, used only when a result is sent.
     */
    private val deleteAccountDelegate = DeleteAccountDelegate()
    private val binding by viewBinding(DialogDeleteAccountBinding::bind)
    private val viewModel: DeleteAccountViewModel by viewModels()
    /**
     * dispatch pushes every event here, and d subscribes observers to it.
     */
    private val eventRelay: Subject<DeleteAccountEvent> = PublishSubject()

    /**
     * Runs on every start, so the window layout and animation are reapplied each time the dialog
     * comes back.
     */
    override fun onStart() {
        super.onStart()
        configureWindow()
        // Configure animation for dialog entry/exit
        dialog?.window?.setWindowAnimations(R.style.DialogWindowAnimations)
    }

    /**
     * Configures the dialog window positioning and sizing.
     *
     * - Aligns dialog to the bottom
     * - Uses login_dialog_min_width as width, or the full width when that is 0
     */
    private fun configureWindow() {
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            val width = resources.getDimensionPixelSize(R.dimen.login_dialog_min_width)
            // A dimension of 0 gives MATCH_PARENT, while 400 px gives a window 400 px wide. Height
            // always wraps the content.
            val widthLp = if (width == 0) ViewGroup.LayoutParams.MATCH_PARENT else width
            setLayout(widthLp, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so the binding follows the view rather than the fragment
        // instance.
        viewModel.onViewCreated(this, viewLifecycleOwner.essentyLifecycle())
        bindClickListeners()
    }

    /**
     * Binds click listeners for interactive UI elements.
     *
     * Handles:
     * - Back and dismiss buttons: both send [DeleteAccountEvent.Dismiss]
     * - Confirm button: bound in [showConfirmation]
     */
    private fun bindClickListeners() {
        binding.fragmentDeleteMainContent.ivDeleteDialogCancelButton.setOnClickListener {
            dispatch(DeleteAccountEvent.Dismiss)
        }

        binding.fragmentDeleteMainContent.btnDeleteDialogCancel.setOnClickListener {
            dispatch(DeleteAccountEvent.Dismiss)
        }
    }

    private fun dismissDialog() {
        dismiss()
    }

    /**
     * The Loading state closes the dialog, while the ShowLoading effect instead shows the loading
     * view inside it.
     */
    override fun render(model: DeleteAccountContract.State) {
        when (model) {
            // Close and pass the result on
            is DeleteAccountContract.State.AccountDeleted -> finishWithResult(model.userInfo, model.result)

            // Error occurred; display error screen with retry option
            is DeleteAccountContract.State.Error -> showError(model.userInfo)

            // Display the confirmation
            is DeleteAccountContract.State.Show -> showConfirmation(model.userInfo)

            // Close the dialog
            DeleteAccountContract.State.Loading -> dismissDialog()

            // Idle state: do nothing
            DeleteAccountContract.State.Idle -> Unit
        }
    }

    /**
     * Handles side-effects from the store: shows the loading or the error screen.
     *
     * @param sideEffect The side-effect to handle (ShowLoading, ShowError)
     */
    fun handleSideEffect(sideEffect: DeleteAccountContract.Effect) {
        when (sideEffect) {
            DeleteAccountContract.Effect.ShowLoading -> showLoading()

            is DeleteAccountContract.Effect.ShowError -> showError(sideEffect.userInfo)
        }
    }

    /**
     * Shows the loading view and hides the content and error views.
     */
    private fun showLoading() {
        // INVISIBLE rather than GONE keeps the hidden views' layout space.
        binding.fragmentDeleteLoading.root.visibility = View.VISIBLE
        binding.fragmentDeleteMainContent.root.visibility = View.INVISIBLE
        binding.fragmentDeleteError.root.visibility = View.INVISIBLE
    }

    /**
     * Displays error screen with retry option.
     *
     * @param userInfo User data to attempt deletion again with if user taps Retry
     */
    private fun showError(userInfo: UserInfo?) {
        binding.fragmentDeleteLoading.root.visibility = View.INVISIBLE
        binding.fragmentDeleteMainContent.root.visibility = View.INVISIBLE
        binding.fragmentDeleteError.root.visibility = View.VISIBLE
        binding.fragmentDeleteError.noConnectionView.apply {
            showErrorType(1)
            // Each error replaces the previous refresh listener, so Retry uses the userInfo from
            // the latest error.
            setOnRefreshListener(RetryListener(userInfo))
        }
    }

    /**
     * Displays confirmation dialog asking user if they want to delete their account.
     *
     * @param userInfo Current user data sent when the user confirms
     */
    private fun showConfirmation(userInfo: UserInfo) {
        binding.fragmentDeleteLoading.root.isGone = true
        binding.fragmentDeleteMainContent.root.isVisible = true
        // Rebound on every Show so Confirm carries the most recent userInfo.
        binding.fragmentDeleteMainContent.btnDeleteDialogDelete.setOnClickListener {
            dispatch(DeleteAccountEvent.Confirm(userInfo))
        }
    }

    /**
     * Closes the dialog and passes the deletion result on through [startDeleteAccount].
     */
    private fun finishWithResult(info: UserInfo, result: Boolean) {
        // Sent after dismissal. The delegate receives this fragment along with the user and
        // result.
        dismiss()
        startDeleteAccount(this, info, result)
    }

    /**
     * Hands the deletion result for the given fragment to [DeleteAccountDelegate].
     */
    fun startDeleteAccount(fragment: Fragment, userInfo: UserInfo, result: Boolean) {
        deleteAccountDelegate.sendDeleteAccountResult(fragment, userInfo, result)
    }

    /**
     * Retry listener for error screen.
     *
     * When user taps Retry on the error screen, this redispatches the Confirm event
     * if user data is present.
     *
     * @property info User data to retry deletion for
     */
    private inner class RetryListener(private val info: UserInfo?) :
        GeneralErrorView.RefreshListener {
        override fun onRefresh() {
            // With null userInfo, Retry does nothing and the error screen stays.
            info?.let {
                dispatch(DeleteAccountEvent.Confirm(info))
            }
        }
    }

    fun dispatch(event: DeleteAccountEvent) {
        eventRelay.onNext(event)
    }

    override fun events(observer: Observer<DeleteAccountEvent>): Disposable {
        return eventRelay.subscribe(observer)
    }
}
