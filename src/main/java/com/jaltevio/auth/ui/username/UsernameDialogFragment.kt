/*
 * Shows a dialog where the user enters a screen name and saves it through UsernameViewModel, then
 * switches between a register view and a done view as states arrive. onViewCreated binds the
 * buttons and collects the view model's states while the view lives. render routes each state to a
 * helper that toggles the two view groups, the progress dialog and the error displays. Typed text
 * survives recreation by being saved under EDITTEXT_CONTENT and put back in onViewStateRestored.
 */
package com.jaltevio.auth.ui.username

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.loading.ProgressDialogHelper
import app.res.Dimens
import app.res.Ids
import app.res.Layouts
import com.google.android.material.textfield.TextInputLayout
import com.jaltevio.domain.model.auth.AuthException
import app.auth3.AuthErrorCode
import kotlinx.coroutines.launch
import logging.Logger

class UsernameDialogFragment : UsernameBaseFragment() {

    private val viewModel: UsernameViewModel by viewModels()
    /**
     * Each view lookup is lazy and uses !!, so it must first be read after onCreateView has
     * returned a view; an earlier read throws.
     */
    private val screenNameLayout: TextInputLayout by lazy { view?.findViewById<TextInputLayout>(Ids.tilScreenName)!! }
    private val saveButton: Button by lazy { view?.findViewById<Button>(Ids.btnSave)!! }
    private val doneButton: Button by lazy { view?.findViewById<Button>(Ids.btnDone)!! }
    private val registerGroup: Group by lazy { view?.findViewById<Group>(Ids.groupRegister)!! }
    private val doneGroup: Group by lazy { view?.findViewById<Group>(Ids.groupDone)!! }
    private val errorText: TextView by lazy { view?.findViewById<TextView>(Ids.tvError)!! }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // dialog is null when the fragment is not shown as a dialog; requestFeature has to run
        // before the window gets content, so it happens here ahead of inflation.
        dialog?.let {
            it.window?.requestFeature(Window.FEATURE_NO_TITLE)
            isCancelable = true
        }

        return inflater.inflate(Layouts.dialog_username, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(EDITTEXT_CONTENT, screenNameLayout.editText?.text.toString())
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart(), which shows the dialog, so the layout set here applies to
        // the visible window.
        configureWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        // Tied to viewLifecycleOwner, so collection is cancelled when the view is destroyed and
        // render never runs against a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.states().collect {
                render(it)
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // On first creation the bundle is null, so setText receives null and the field stays
        // empty; on restore, an absent key gives an empty string.
        screenNameLayout.editText?.setText(savedInstanceState?.getString(EDITTEXT_CONTENT, ""))
    }

    private fun hideKeyboard() {
        val windowToken = dialog?.window?.decorView?.windowToken
        if (windowToken != null) {
            val imm =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    private fun bindClickListeners() {
        saveButton.setOnClickListener { onSaveClicked(it) }
        doneButton.setOnClickListener { onCancelClicked(it) }
    }

    private fun onSaveClicked(view: View) {
        viewModel.saveUsername(screenNameLayout.editText?.text.toString())
    }

    private fun onCancelClicked(view: View) {
        this.dismiss()
    }

    private fun render(state: UsernameViewModel.State) {
        Logger.log(state.toString())
        when (state) {
            is UsernameViewModel.State.Register -> showRegisterGroup()
            is UsernameViewModel.State.Toast -> showToast(state.messageRes)
            is UsernameViewModel.State.Outcome.Done -> showDoneGroup()
            is UsernameViewModel.State.Outcome.Failed -> showError(state.exception)
        }
    }

    private fun configureWindow() {
        dialog?.window?.let { window ->
            window.setGravity(Gravity.CENTER)
            val usernameDialogMinWidth =
                resources.getDimensionPixelSize(Dimens.sso_username_dialog_min_width)
            // A zero minimum width from resources means none is set, so the dialog spans the
            // screen; otherwise that exact pixel width is used, with the height wrapped to the
            // content.
            window.setLayout(
                if (usernameDialogMinWidth == 0)
                    ViewGroup.LayoutParams.MATCH_PARENT
                else
                    usernameDialogMinWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun showError(e: AuthException) {
        hideLoading()
        // An invalid-nickname error is shown under the input field and the keyboard stays up for
        // correction; any other error hides the keyboard and fills the separate error text.
        if (e.exceptionType == AuthErrorCode.ERROR_INVALID_NICKNAME) {
            screenNameLayout.error = e.firstLabel
        } else {
            hideKeyboard()
            errorText.setText(e.firstLabel)
        }
    }

    private fun showRegisterGroup() {
        hideLoading()
        doneGroup.visibility = View.GONE
        registerGroup.visibility = View.VISIBLE
    }

    /**
     * Shows the progress dialog with messageRes rather than a toast, and clears both error
     * displays left by an earlier failure; hideLoading in the next state's helper dismisses it.
     */
    private fun showToast(@StringRes messageRes: Int) {
        screenNameLayout.error = null
        errorText.text = null
        ProgressDialogHelper.show(requireActivity(), messageRes)
    }

    private fun showDoneGroup() {
        hideLoading()
        doneGroup.visibility = View.VISIBLE
        registerGroup.visibility = View.GONE
    }

    private fun hideLoading() {
        ProgressDialogHelper.dismiss()
    }

    companion object {
        private const val EDITTEXT_CONTENT = "edittext_content"
    }
}
