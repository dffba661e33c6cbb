/*
 * Lists the messages the feature's reducer maps one-to-one onto screen states: idle, available
 * providers, an error with a flag to hide social buttons, or a completed login.
 */
package com.jaltevio.auth.ui.loginregister

import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.UserInfo
import app.auth3.SsoProvider

sealed class LoginOrRegisterMsg {

    object IdleMsg : LoginOrRegisterMsg()

    data class SocialNetworksMsg(
        val socialNetwork: List<SsoProvider>?
    ) : LoginOrRegisterMsg()

    data class ErrorMsg(
        val authException: AuthException,
        val shouldHideSocial: Boolean,
    ) : LoginOrRegisterMsg()

    data class LoggedMsg(
        val userInfo: UserInfo?,
        val shouldPopBackstack: Boolean,
    ) : LoginOrRegisterMsg()

}
