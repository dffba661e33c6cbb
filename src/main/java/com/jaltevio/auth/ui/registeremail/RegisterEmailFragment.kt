/*
 * Runs a registration form screen whose fields live in a child FormFragment. User actions travel
 * as RegisterEmailAction events through eventSubject to the view model. The view model is handed
 * this fragment in bind, which exposes those events through subscribe. States come back through
 * render and one-off effects through handleSideEffect. Form values and the current page are saved
 * to the instance-state bundle and replayed as InitValues and InitPage actions on restore. A
 * shared progress dialog is shown and hidden across these paths, and a Registered state hands the
 * email back as a fragment result and pops the back stack.
 */
package com.jaltevio.auth.ui.registeremail

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.jaltevio.auth.R
import app.auth.binding.RegisterEmailBinding
import com.jaltevio.auth.ui.registeremail.form.FormFragment
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.sharedui.OnBackPressedDelegate
import app.auth3.FieldValue
import app.form.FormField
import app.loading.ProgressDialogHelper
import mvi.EventConsumer
import mvi.EventObserver
import app.observable.Disposable
import app.observable.Observer2
import relay.EventRelay
import relay.RelayFactory
import ui.SnackbarHelper
import app.auth.model.ErrorMessage
import app.ui.extensions.viewBinding

class RegisterEmailFragment :
    BaseFragmentWithToolbar(R.layout.fragment_register_email),
    EventObserver<RegisterEmailContract.State>,
    EventConsumer<RegisterEmailAction> {

    private val backPressedDelegate = OnBackPressedDelegate()

    private val binding by viewBinding(RegisterEmailBinding::bind)

    /**
     * Looked up again on every access rather than cached. The cast throws if the container does
     * not hold a FormFragment at that moment.
     */
    private val formFragment get() = (childFragmentManager.findFragmentById(R.id.fcvRegisterEmailFragment) as FormFragment)

    private val viewModel by viewModels<RegisterEmailViewModel>()

    /**
     * Carries every action this screen emits. dispatch is its only producer and subscribe its only
     * consumer hook.
     */
    private val eventSubject: EventRelay<RegisterEmailAction> = RelayFactory.create()

    /**
     * Mirrors the last PageChanged effect so it can be written to the saved state; it starts at 0.
     */
    private var page = 0

    fun dispatch(event: RegisterEmailAction) {
        eventSubject.onNext(event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.bind(this, viewLifecycleOwner.essentyLifecycle())

        setupToolbar(
            activity = activity,
            lifecycle = lifecycle,
            toolbar = binding.appBar.toolbar,
            toolbarTitle = getString(R.string.trinity_mirror_register_form_title)
        ) { publishFormValues() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Values are both sent to the view model as StoreValues and written to the bundle, so
        // either side can recover them after recreation.
        val values = formFragment.collectValues()
        dispatch(RegisterEmailAction.StoreValues(values))
        outState.putBundle(EXTRA_VALUES, buildExtrasBundle(values))
        outState.putInt(EXTRA_PAGE, page)
        // Runs before super so the dialog is dismissed and its flag recorded while the fragment
        // still holds the state bundle.
        saveSsoLoading(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // getBundle yields null when no values were saved, and getInt falls back to 0 when no page
        // was saved; both are dispatched as they are.
        savedInstanceState?.also { dispatch(RegisterEmailAction.InitValues(it.getBundle(EXTRA_VALUES))) }
        savedInstanceState?.also { dispatch(RegisterEmailAction.InitPage(it.getInt(EXTRA_PAGE))) }
        savedInstanceState?.also { restoreSsoLoading(it) }
    }

    private fun restoreForm(
        registerFields: List<FormField>,
        values: Map<String, FieldValue>,
        titleId: Int,
        buttonLabel: Int
    ) {
        // Fields are set before values are filled in, then the header, consent text and button
        // label follow.
        setFormValues(registerFields)
        setFieldErrors(values)
        setFormTextRes(titleId)
        validateForm()
        setFormHintRes(buttonLabel)
    }

    private fun buildExtrasBundle(values: List<FieldValue>): Bundle =
        Bundle().apply {
            // associateBy keeps the last entry per field. For example, two values for field
            // "email" store only the later value under the key "email".
            values.indexByKey().forEach { (key, fieldValue) -> putString(key, fieldValue.value) }
        }

    private fun List<FieldValue>.indexByKey(): Map<String, FieldValue> =
        associateBy { it.field }

    /**
     * The back arrow does not pop directly: it sends the current values as GoBack, and navigation
     * happens only when a Finish effect arrives.
     */
    private fun publishFormValues() {
        val values: List<FieldValue> = formFragment.collectValues()
        dispatch(RegisterEmailAction.GoBack(values))
    }

    private fun returnEmailResult(email: String) {
        setFragmentResult(
            REQUEST_KEY,
            bundleOf(RESULT_EXTRA_EMAIL to email, RESULT_EXTRA_STATE to RESULT_SUCCESS)
        )
        findNavController().popBackStack()
    }

    private fun restoreSsoLoading(state: Bundle) {
        // Defaults to false, so the dialog reopens only when saveSsoLoading stored true.
        if (state.getBoolean(SSO_LOADING_STATE_KEY_4, false)) {
            showSsoLoading()
        }
    }

    // A visible loading dialog is dismissed here and shown again once the state is restored.
    private fun saveSsoLoading(outState: Bundle) {
        if (ProgressDialogHelper.isShowing()) {
            hideSsoLoading()
            outState.putBoolean(SSO_LOADING_STATE_KEY_4, true)
        }
    }

    private fun applyFormErrors(errors: Map<String, ErrorMessage>) {
        // An error result means the request has ended, so the dialog is closed before the field
        // errors appear.
        hideSsoLoading()
        formFragment.showErrors(errors)
    }

    fun onValuesChanged(values: List<FieldValue>) {
        // Every change is forwarded as RegisterClicked carrying the full value list.
        dispatch(RegisterEmailAction.RegisterClicked(values))
    }

    override fun render(model: RegisterEmailContract.State) {
        when (model) {
            // Idle answers with InitValuesOnly, so rendering can itself feed a new action back
            // into the relay.
            RegisterEmailContract.State.Idle -> dispatch(RegisterEmailAction.InitValuesOnly)
            is RegisterEmailContract.State.Error -> {
                hideSsoLoading()
                showAuthError(model.authException)
            }
            is RegisterEmailContract.State.Registered -> {
                hideSsoLoading()
                returnEmailResult(email = model.email)
            }
            is RegisterEmailContract.State.Show -> restoreForm(model.registerFields, model.values, model.titleId, model.buttonLabel)
        }
    }

    override fun subscribe(observer: Observer2<RegisterEmailAction>): Disposable = eventSubject.subscribe(observer)

    fun handleSideEffect(sideEffect: RegisterEmailContract.Effect) {
        when (sideEffect) {
            is RegisterEmailContract.Effect.ShowErrorValidation -> applyFormErrors(sideEffect.errorValidator)
            RegisterEmailContract.Effect.Loading -> showSsoLoading()
            is RegisterEmailContract.Effect.PageChanged -> this.page = sideEffect.page
            RegisterEmailContract.Effect.Finish -> findNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        // The dialog is attached to the activity, so it is closed here to avoid outliving this
        // view.
        if (ProgressDialogHelper.isShowing()) hideSsoLoading()
        super.onDestroyView()
    }

    private fun setFormValues(values: List<FormField>) {
        formFragment.setRegisterFields(values)
    }

    private fun setFieldErrors(values: Map<String, FieldValue>) {
        formFragment.fillValues(values)
    }

    private fun hideSsoLoading() {
        ProgressDialogHelper.dismiss()
    }

    private fun validateForm() {
        formFragment.setupConsentText()
    }

    private fun setFormHintRes(@StringRes label: Int) {
        formFragment.setButtonText(label)
    }

    private fun setFormTextRes(@StringRes label: Int) {
        formFragment.setHeaderText(label)
    }

    private fun showAuthError(error: AuthException) {
        SnackbarHelper.showAuthError(error, binding.root, requireActivity())
    }

    private fun showSsoLoading() {
        // requireActivity throws if the fragment is not attached, so this may only run while it is
        // attached.
        ProgressDialogHelper.show(requireActivity(), R.string.trinity_mirror_register)
    }

    fun setupToolbar(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        toolbar: Toolbar,
        toolbarTitle: String,
        onBackPressed: () -> Unit
    ) {
        // The toolbar and back handling are tied to the given lifecycle; onBackPressed is
        // publishFormValues in this screen.
        backPressedDelegate.attachWithToolbar(
            activity = activity,
            lifecycle = lifecycle,
            toolbar = toolbar,
            toolbarTitle = toolbarTitle,
            onBackPressed = onBackPressed
        )
    }

    companion object {
        const val REQUEST_KEY = "register_email_request"
        const val RESULT_EXTRA_EMAIL = "email"
        const val RESULT_EXTRA_STATE = "request_result"
        /**
         * Equal to Activity.RESULT_OK, which is -1; it is stored under RESULT_EXTRA_STATE.
         */
        const val RESULT_SUCCESS = Activity.RESULT_OK
        private const val SSO_LOADING_STATE_KEY_4 = "SsoLoadingView"
        private const val EXTRA_VALUES = "com.trinityMirrorRegister.extraValues"
        private const val EXTRA_PAGE = "com.trinityMirrorRegister.extraPage"
    }
}
