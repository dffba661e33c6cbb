/*
 * Two events: submit email and password together with the sign-in origin and the LoginService to
 * use, or pass ready LoginParams.
 */
package com.jaltevio.auth.ui.loginemail

import auth.LoginService
import com.jaltevio.domain.model.auth.LoginParams
import com.jaltevio.domain.model.auth.SsoEventOrigin

/**
 * Events the email login screen sends to its view model.
 */
sealed class BaseAuthFragment {
    data class Submit(
        val email: String,
        val password: String,
        val origin: SsoEventOrigin,
        val loginService: LoginService
    ) : BaseAuthFragment()

    data class Params(val params: LoginParams) : BaseAuthFragment()
}
