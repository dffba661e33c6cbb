/*
 * Drives the login/register store by turning intents into store messages and labels. Email login
 * and register read the user result on ioContext and send back a LoggedMsg or an ErrorMsg.
 * ObserveSocialLogin starts a collector on the event bus and loads the social account list. A
 * matching activity result has its tokens stored, the user fetched and handed to handleSsoResult
 * before LoggedMsg is sent. Every message sent from ioContext work goes through
 * dispatchOnMainContext, and the Acknowledged action resets the state with IdleMsg.
 */
package com.jaltevio.auth.ui.loginregister

import analytics.contract.AccountTracker
import auth.AccessToken
import auth.AccountTypeService
import auth.LoginService
import auth.RefreshToken
import auth.SessionManager2
import com.jaltevio.auth.ui.loginregister.LoginOrRegisterStore.Intent
import com.jaltevio.auth.ui.loginregister.LoginOrRegisterStore.Label
import com.jaltevio.auth.ui.loginregister.LoginOrRegisterStore.State
import com.jaltevio.domain.model.auth.AccountType
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import events.Event
import events.EventBus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.Err
import result.Ok
import result.Result
import result.valueOrNull
import app.auth3.SsoProvider
import store.StoreExecutor

internal class LoginOrRegisterExecutor(
    private val socialProvidersRepository: AccountTypeService,
    private val loginRepository: SessionManager2,
    private val analytics: AccountTracker,
    private val mainContext: CoroutineDispatcher,
    val ioContext: CoroutineDispatcher
) : StoreExecutor<Intent, LoginOrRegisterMessage, State, LoginOrRegisterMsg, Label>(
    mainContext
) {
    /**
     * Runs on ioContext. An Ok goes to emitLoginSuccess, and an Err has its error cast to
     * AuthException for onLoginError.
     */
    private fun onEmailLoginResult() {
        scope.launch(ioContext) {
            when (val result = loginRepository.getUserResult()) {
                is Ok -> {
                    emitLoginSuccess(result.value)
                }
                is Err -> {
                    onLoginError(result.error as AuthException)
                }
            }
        }
    }

    /**
     * Register differs from login in two ways: it sends LoggedMsg with false instead of true, and
     * it calls analytics.onSignedOut with AccountType.EMAIL instead of trackLogout.
     */
    private fun onEmailRegisterResult() {
        scope.launch {
            withContext(ioContext) {
                val result = loginRepository.getUserResult()
                // A successful result dispatches the logged message; an Err is reported as a login error.
                if (result is Ok) {
                    val userInfo = result.value
                    analytics.onSignedOut(userInfo, AccountType.EMAIL)
                    dispatchOnMainContext(
                        LoginOrRegisterMsg.LoggedMsg(
                            userInfo,
                            false
                        )
                    )
                } else if (result is Err) {
                    onLoginError(result.error as AuthException)
                }
            }
        }
    }

    /**
     * Only the email login path uses this. The social path tracks the same event in
     * onSocialLoginSuccess.
     */
    private suspend fun emitLoginSuccess(userInfo: UserInfo) {
        // analytics
        analytics.trackLogout()
        dispatchOnMainContext(LoginOrRegisterMsg.LoggedMsg(userInfo, true))
    }

    /**
     * The false flag marks login failures. setupSocialButtons sends true for a failed account-list
     * load, so the reducer can tell the two apart.
     */
    private suspend fun onLoginError(error: AuthException) {
        dispatchOnMainContext(LoginOrRegisterMsg.ErrorMsg(error , false))
        analytics.trackAccountError(error.exceptionType)
    }

    /**
     * A missing intent or extra becomes an empty token string. The tokens are stored before
     * fetchUser runs, so they stay stored even when the fetch returns Err.
     */
    private suspend fun onSocialLoginResult(data: android.content.Intent?, ssoEventOrigin: SsoEventOrigin) {
        val accessToken =
            AccessToken(data?.getStringExtra("accesstoken") ?: "")
        val refreshToken =
            RefreshToken(data?.getStringExtra("refreshtoken") ?: "")
        loginRepository.storeTokens(
            accessToken.value,
            refreshToken.value
        )

        when (val userResult =
            loginRepository.fetchUser(accessToken.value)) {
            is Ok -> {
                // Launched in scope rather than run inline, so a newer bus event that cancels the
                // collectLatest block does not cancel handling already under way.
                scope.launch(ioContext) {
                    onSocialLoginSuccess(Ok(userResult.value), ssoEventOrigin)
                }
            }
            is Err -> {
                scope.launch(ioContext) {
                    onLoginError(userResult.error as AuthException)
                }
            }
        }
    }

    /**
     * Called only with an Ok, so valueOrNull yields the fetched user here. handleSsoResult runs
     * before the message is sent.
     */
    private suspend fun onSocialLoginSuccess(
        userResult: Result<UserInfo, Throwable>,
        ssoEventOrigin: SsoEventOrigin
    ) {
        loginRepository.handleSsoResult(userResult, ssoEventOrigin)
        // analytics
        analytics.trackLogout()
        dispatchOnMainContext(LoginOrRegisterMsg.LoggedMsg(userResult.valueOrNull(), true))
    }

    override fun executeIntent(
        intent: Intent,
        getState: () -> State
    ) {
        when (intent) {
            is Intent.SocialButtonClicked -> handleCompletion(
                intent.socialNetwork,
                intent.loginActivityRepository
            )
            is Intent.ObserveSocialLogin -> observeSocialLogin(intent.ssoEventOrigin)
            Intent.LoginClicked -> onEmailLoginResult()
            is Intent.RegisterClicked -> onEmailRegisterResult()
        }
    }

    override fun executeAction(
        action: LoginOrRegisterMessage,
        getState: () -> State
    ) {
        // Any action other than Acknowledged is ignored.
        if (action == LoginOrRegisterMessage.Acknowledged) {
            dispatch(LoginOrRegisterMsg.IdleMsg)
        }
    }

    /**
     * Publishes the Registered label first, then registers the chosen provider as the session
     * listener.
     */
    private fun handleCompletion(
        socialNetwork: SsoProvider,
        loginActivityRepository: LoginService
    ) {
        publish(LoginOrRegisterStore.Label.Registered)
        loginActivityRepository.setSessionListener(socialNetwork)
    }

    /**
     * The collector lives until scope is cancelled, so each ObserveSocialLogin intent adds another
     * collector and another account-list load.
     */
    private fun observeSocialLogin(ssoEventOrigin: SsoEventOrigin) {
        scope.launch {
            EventBus.events
                .filter { it is Event.LoginDialogActivityResult }
                .collectLatest { event ->
                    val loginActivityResult = (event as Event.LoginDialogActivityResult)
                    // Both codes must match. For example, requestCode 200 with any resultCode
                    // other than 2 is ignored.
                    val isSsoResult =
                        loginActivityResult.requestCode == 200 && loginActivityResult.resultCode == 2

                    if (isSsoResult) {
                        onSocialLoginResult(loginActivityResult.data, ssoEventOrigin)
                    }
                }
        }
        // The account list starts loading straight away, without waiting for any event.
        setupSocialButtons()
    }

    /**
     * Callers run on ioContext, so the dispatch is moved to mainContext.
     */
    private suspend fun dispatchOnMainContext(msg: LoginOrRegisterMsg) = withContext(mainContext) {
        dispatch(msg)
    }

    private suspend fun publishOnMainContext(label: LoginOrRegisterStore.Label) =
        withContext(mainContext) {
            publish(label)
        }

    private fun setupSocialButtons() {
        scope.launch {
            withContext(ioContext) {
                val accountListResult = socialProvidersRepository.getAccountList()
                when (accountListResult) {
                    is Ok -> {
                        // The SocialNetworksMsg is dispatched before the Dismissed label is
                        // published, so listeners see the updated providers first.
                        dispatchOnMainContext(LoginOrRegisterMsg.SocialNetworksMsg(accountListResult.value))
                        publishOnMainContext(LoginOrRegisterStore.Label.Dismissed)
                    }
                    is Err -> {
                        // The cast assumes getAccountList fails with an AuthException.
                        dispatchOnMainContext(LoginOrRegisterMsg.ErrorMsg(accountListResult.error as AuthException,true))
                    }
                }
            }
        }
    }
}
