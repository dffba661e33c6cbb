/*
 * Routes login outcomes between fragments over a single Fragment Result key: sendLoginResult posts
 * user info and an SSO origin, sendAuthError posts an AuthException, and the listener registered
 * in onCreate turns either bundle into an AuthEventListener call. attach stores the fragment and
 * callback that this listener reads, and adding the delegate as an observer leads the lifecycle to
 * dispatch onCreate, where registration happens.
 */
package com.jaltevio.sharedui.delegate

import android.os.Build
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.auth4.AuthEventListener
import app.ui.LoginObserver
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import platform.SdkVersion as SdkChecker

class LoginDelegate : DefaultLifecycleObserver, LoginObserver {

    private var fragment: Fragment? = null
    private lateinit var loginCallback: AuthEventListener

    override fun attach(fragment: Fragment?, lifecycle: Lifecycle, callback: AuthEventListener) {
        this.fragment = fragment
        this.loginCallback = callback
        lifecycle.addObserver(this)
    }

    /**
     * As with sendAuthError, the result goes through the fragment's parent FragmentManager and is
     * skipped entirely when fragment is null.
     */
    fun sendLoginResult(fragment: Fragment?, info: UserInfo?, ssoEventOrigin: SsoEventOrigin) {
        fragment?.setFragmentResult(
            LOGIN_REQUEST,
            bundleOf(USER_INFO to info, SSO_EVENT_ORIGIN to ssoEventOrigin)
        )
    }

    /**
     * An error bundle holds only auth_exception, so the receiver tells it apart from a login
     * result by that key alone.
     */
    fun sendAuthError(fragment: Fragment?, authException: AuthException) {
        fragment?.setFragmentResult(LOGIN_REQUEST, bundleOf(AUTH_EXCEPTION to authException))
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // With a null fragment no listener is registered, so the callback is never invoked by this
        // delegate.
        fragment?.setFragmentResultListener(LOGIN_REQUEST) { requestKey, bundle ->
            if (requestKey == LOGIN_REQUEST) {
                // API 33 and above use the typed getSerializable overload; older releases use the
                // deprecated one with a cast.
                val error: AuthException? = if (SdkChecker.isAtLeast(Build.VERSION_CODES.TIRAMISU)
                ) {
                    bundle.getSerializable(AUTH_EXCEPTION, AuthException::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable(AUTH_EXCEPTION) as AuthException?
                }
                // The error is checked first because both kinds of result share LOGIN_REQUEST;
                // when it is present, no login fields are read.
                if (error != null) {
                    loginCallback.onAuthError(error)
                } else {
                    val userInfo: UserInfo? = if (SdkChecker.isAtLeast(Build.VERSION_CODES.TIRAMISU)
                    ) {
                        bundle.getSerializable(USER_INFO, UserInfo::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getSerializable(USER_INFO) as UserInfo?
                    }

                    val ssoOrigin: SsoEventOrigin? = if (SdkChecker.isAtLeast(Build.VERSION_CODES.TIRAMISU)
                    ) {
                        bundle.getSerializable(SSO_EVENT_ORIGIN, SsoEventOrigin::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getSerializable(SSO_EVENT_ORIGIN) as SsoEventOrigin?
                    }

                    // Both values are required by the callback; sendLoginResult accepts a null info,
                    // and such a result is not delivered.
                    if (userInfo != null && ssoOrigin != null) {
                        loginCallback.onSsoEvent(userInfo, ssoOrigin)
                    }
                }
            }
        }
    }

    companion object {
        private const val LOGIN_REQUEST = "login_request"
        private const val AUTH_EXCEPTION = "auth_exception"
        private const val USER_INFO = "user_info"
        private const val SSO_EVENT_ORIGIN = "sso_event_origin"
    }
}
