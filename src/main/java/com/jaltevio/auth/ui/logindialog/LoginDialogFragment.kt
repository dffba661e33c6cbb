/*
 * Titles the dialog after the SsoEventOrigin in its arguments and hands that origin on when
 * navigating to the login-or-register screen, with a flag saying whether Google sign-in should
 * start there.
 */
package com.jaltevio.auth.ui.logindialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.res.Ids
import app.res.Layouts
import app.res.StringRes2
import auth.LoginService
import com.jaltevio.domain.model.auth.SsoEventOrigin
import javax.inject.Inject

/**
 * Asks for sign-in on behalf of the feature that needs it (the auth flow's first screen): sign in
 * and Google both open the sign-in hub, the latter starting Google sign-in there.
 */
class LoginDialogFragment : LoginDialogFragmentBase(Layouts.dialog_login) {

    @Inject
    lateinit var loginService: LoginService

    /**
     * Read from the arguments on every access; throws if the argument is absent or not an
     * SsoEventOrigin.
     */
    private val ssoOrigin get() = requireArguments().getSerializable(SSO_ORIGIN) as SsoEventOrigin

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(Ids.tvTitle).setText(titleOf(ssoOrigin))
        view.findViewById<View>(Ids.ivCancel).setOnClickListener { dismiss() }
        view.findViewById<View>(Ids.btnSignIn).setOnClickListener { openLoginRegister(googleSignIn = false) }
        view.findViewById<View>(Ids.btnGoogleLogin).setOnClickListener { openLoginRegister(googleSignIn = true) }
    }

    private fun openLoginRegister(googleSignIn: Boolean) {
        findNavController().navigate(LoginDialogDirections.toLoginRegister(ssoOrigin, googleSignIn))
    }

    /**
     * Origins matched with is are types, while Comments and Puzzle are matched by equality; any
     * origin not listed, e.g. one added later, gets the my-account title.
     */
    private fun titleOf(origin: SsoEventOrigin): Int = when (origin) {
        is SsoEventOrigin.Authors -> StringRes2.login_dialog_title_authors
        is SsoEventOrigin.Bookmarks -> StringRes2.login_dialog_title_bookmarks
        SsoEventOrigin.Comments -> StringRes2.login_dialog_title_comments
        SsoEventOrigin.Puzzle -> StringRes2.login_dialog_title_puzzle
        is SsoEventOrigin.Topics -> StringRes2.login_dialog_title_topics
        else -> StringRes2.login_dialog_title_my_account
    }

    private companion object {
        /**
         * The caller must store the origin under this key.
         */
        const val SSO_ORIGIN = "ssoOrigin"
    }
}
