/*
 * A screen shown after an account is created, which displays the email passed in the navigation
 * arguments. It binds to a view model on the view's lifecycle. Button clicks become
 * AccountCreatedUiEvent values that pass through a relay to any observer registered with
 * subscribe. Store states come back through render, and store labels come back through
 * handleSideEffect. A Completed state swaps the buttons and starts a five-second timer that emits
 * AutoContinue. Loading shows a progress dialog that stays up until an Error or Completed state
 * dismisses it.
 */
package com.jaltevio.auth.ui.accountcreated

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.jaltevio.auth.R
import app.auth.binding.SendCodeBinding as FragmentAccountCreatedBinding
import app.navigation.NavigationFlow
import app.navigation.NavigationFlowConsumer as ToFlowNavigatable
import com.jaltevio.sharedui.OnBackPressedDelegate
import java.util.Timer
import java.util.TimerTask
import app.loading.ProgressDialogHelper
import app.observable.Disposable
import observers.Observer
import subjects.RelayFactory
import ui.SnackbarHelper
import app.ui.extensions.viewBinding
import views.EventConsumer
import views.EventObserver

class AccountCreatedFragment :
    AccountCreatedBaseFragment(R.layout.fragment_account_created),
    EventObserver<AccountCreatedStore.State>,
    EventConsumer<AccountCreatedUiEvent> {

    /**
     * The viewModels() delegate scopes the view model to this fragment, so it lives past view
     * recreation.
     */
    private val viewModel: AccountCreatedViewModel by viewModels()
    private val binding: FragmentAccountCreatedBinding by viewBinding(FragmentAccountCreatedBinding::bind)
    private val navArgs: AccountCreatedFragmentArgs by navArgs()
    /**
     * Assigned only in onViewCreated, and onResendClicked reads it, so any access before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var email: String

    /**
     * Every event given to sendEvent is pushed here and reaches the observers registered through
     * subscribe.
     */
    private val events = RelayFactory.create<AccountCreatedUiEvent>()
    private val backPressedDelegate = OnBackPressedDelegate()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view's lifecycle is used, not the fragment's, so the binding ends when the view is
        // destroyed even if the fragment stays.
        viewModel.bind(this, viewLifecycleOwner.essentyLifecycle())

        // The toolbar's back action pops the back stack, the same as the done button.
        setupToolbar(
            activity,
            lifecycle,
            binding.appBar.toolbar,
            getString(R.string.trinity_mirror_account_created_toolbar),
        ) {
            navigateBack()
        }

        setupClickListeners()

        // Store email for resend and display
        email = navArgs.email
        binding.emailText.text = email
    }

    /**
     * This pops the current screen first and then hands the login/register flow to the host
     * activity. The cast throws ClassCastException if the activity does not implement the consumer
     * interface.
     */
    private fun navigateToNext() {
        navigateBack()
        (requireActivity() as ToFlowNavigatable).consume(
            NavigationFlow.LoginRegisterFlow(
                ssoEventOrigin = navArgs.ssoOrigin,
                googleSignIn = false
            )
        )
    }

    private fun setupClickListeners() {
        binding.doneButton.setOnClickListener {
            onBackClicked(it)
        }
        binding.startAgainButton.setOnClickListener {
            onContinueClicked(it)
        }
        binding.resendButton.setOnClickListener {
            onResendClicked(it)
        }
    }

    private fun onBackClicked(view: View) {
        navigateBack()
    }

    private fun onContinueClicked(view: View) {
        sendEvent(AccountCreatedUiEvent.Continue)
    }

    private fun onResendClicked(view: View) {
        sendEvent(AccountCreatedUiEvent.ResendRequested(email))
    }

    fun sendEvent(event: AccountCreatedUiEvent) {
        events.onNext(event)
    }

    /**
     * Both the Error and Completed branches dismiss the dialog opened by showResendingToast, and
     * Idle leaves the screen unchanged.
     */
    override fun render(model: AccountCreatedStore.State) {
        when (model) {
            AccountCreatedStore.State.Idle -> {}
            is AccountCreatedStore.State.Error -> {
                ProgressDialogHelper.dismiss()
                SnackbarHelper.showAuthError(
                    model.authException,
                    binding.root,
                    requireActivity()
                )
            }
            AccountCreatedStore.State.Completed -> {
                ProgressDialogHelper.dismiss()
                showCompleted()
            }
        }
    }

    override fun subscribe(observer: Observer<AccountCreatedUiEvent>): Disposable = events.subscribe(observer)

    /**
     * Loading opens the progress dialog, and RegistrationCleared leaves this screen and starts the
     * login/register flow.
     */
    fun handleSideEffect(sideEffect: AccountCreatedStore.Label) {
        when (sideEffect) {
            AccountCreatedStore.Label.Loading -> showResendingToast()
            AccountCreatedStore.Label.RegistrationCleared -> navigateToNext()
        }
    }

    fun setupToolbar(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        toolbar: Toolbar,
        toolbarTitle: String,
        onBackPressed: () -> Unit
    ) {
        // activity may be null here, because the fragment's nullable activity is passed through
        // unchanged.
        backPressedDelegate.attachWithToolbar(activity, lifecycle, toolbar, toolbarTitle, onBackPressed)
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    private fun showLoading() {
        binding.resendButton.visibility = View.VISIBLE
        binding.sendButton.visibility = View.GONE
    }

    private fun showCompleted() {
        binding.resendButton.visibility = View.GONE
        binding.sendButton.visibility = View.VISIBLE
        scheduleAutoContinue()
    }

    /**
     * TimerTask runs on a background thread, so the work is posted back to the UI thread. If the
     * activity is gone by then, nothing runs. If the view was destroyed during the 5000 ms wait,
     * the check skips the binding access that would otherwise fail.
     */
    private fun scheduleAutoContinue() {
        // Continues automatically after five seconds
        Timer().schedule(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread {
                    if (view == null) return@runOnUiThread
                    showLoading()
                    sendEvent(AccountCreatedUiEvent.AutoContinue)
                }
            }
        }, 5000)
    }

    private fun showResendingToast() {
        ProgressDialogHelper.show(
            requireActivity(),
            R.string.trinity_mirror_account_created_resending
        )
    }
}
