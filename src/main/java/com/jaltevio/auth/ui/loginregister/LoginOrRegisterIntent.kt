/*
 * Defines the intents the store accepts: preparing social login for an SSO origin, and a click on
 * one provider, which carries the login service to use.
 */
package com.jaltevio.auth.ui.loginregister

import auth.LoginService
import com.jaltevio.domain.model.auth.SsoEventOrigin
import app.auth3.SsoProvider

sealed class LoginOrRegisterIntent {

    data class SetupSocialLogin(
        val ssoEventOrigin: SsoEventOrigin,
    ) : LoginOrRegisterIntent()

    data class SocialButtonClicked(
        val socialNetwork: SsoProvider,
        val loginActivityRepository: LoginService,
    ) : LoginOrRegisterIntent()

}
