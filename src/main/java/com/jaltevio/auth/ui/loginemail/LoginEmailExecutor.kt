/*
 * Runs the email-login flow for an MVIKotlin store. A SetParams intent records the login
 * parameters and reports them to the reducer. A Login intent publishes a start label, calls the
 * login service on the IO dispatcher, and stores tokens and fetches the user when that call
 * succeeds. The outcome then goes to the reducer on the main dispatcher. The loginParams field is
 * shared by both intents, so a linking flag set by SetParams carries into later logins.
 */
package com.jaltevio.auth.ui.loginemail

import analytics.contract.AccountTracker
import auth.LoginService
import auth.SessionManager2
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import com.jaltevio.domain.model.auth.AccountType
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.LoginParams
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.auth3.logAuthException
import result.Err
import result.Ok

class LoginEmailExecutor(
    private val analytics: AccountTracker,
    private val loginRepository: SessionManager2,
    private val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher
) : CoroutineExecutor<HeadingType.WelveRixIntent, Unit, HeadingType.State, LeadMediaContract, HeadingType.WelveRixMessage>(
    mainContext
) {

    /**
     * Set by both intents. createParams reads it only after checking isInitialized, because a
     * Login can arrive before any SetParams.
     */
    private lateinit var loginParams: LoginParams

    /**
     * Intents other than SetParams and Login pass through here without effect.
     */
    override fun executeIntent(intent: HeadingType.WelveRixIntent) {
        if (intent is HeadingType.WelveRixIntent.SetParams) {
            onParamsReceived(intent.params)
        } else if (intent is HeadingType.WelveRixIntent.Login) {
            login(intent.email, intent.password, intent.origin, intent.loginService)
        }
    }

    private fun login(email: String, password: String, origin: SsoEventOrigin, loginService: LoginService) {
        // Published as a label on the calling thread before any IO work starts.
        publish(HeadingType.WelveRixMessage.LoginStarted)
        loginParams = createParams(email, password)

        // The network and storage calls run on ioContext. Their results reach the reducer through
        // separate launches on mainContext.
        scope.launch(ioContext) {
            // Tokens are stored and the user fetched only after a successful login
            val maybeUserInfo = when (val loginResult = loginService.login2(loginParams)) {
                is Ok -> {
                    loginRepository.storeTokens(loginResult.value.accessToken.value, loginResult.value.refreshToken.value)
                    loginRepository.fetchUser(loginResult.value.accessToken.value)
                }
                is Err -> loginResult
            }

            // Gets the result whether it succeeded or failed, and before the success or error
            // branch runs.
            loginRepository.handleSsoResult(maybeUserInfo, origin)
            if (maybeUserInfo is Ok) {
                onSuccess(maybeUserInfo.value)
            }
            if (maybeUserInfo is Err) {
                onError(maybeUserInfo.error as AuthException)
            }
        }
    }

    private fun onError(e: AuthException) {
        // Only the dispatch is moved to mainContext. The tracking and logging below still run in
        // the IO coroutine, so they may finish before the message is reduced.
        scope.launch(mainContext) {
            dispatch(LeadMediaContract.Failed(e))
        }
        analytics.trackAccountError(e.exceptionType)
        e.logAuthException()
    }

    private suspend fun onSuccess(info: UserInfo) {
        scope.launch(mainContext) {
            dispatch(LeadMediaContract.Succeeded(info))
        }
        // Tracked in the IO coroutine, without waiting for the dispatch launched above.
        analytics.onSignedIn(info, AccountType.EMAIL.instance)
    }

    private fun onParamsReceived(params: LoginParams) {
        loginParams = params
        dispatch(LeadMediaContract.ParamsReady(params.email, params.redirectFromLinking))
    }

    private fun createParams(email: String, password: String): LoginParams {
        // Keeps the linking flag from an earlier SetParams and uses false if none came. For
        // example, SetParams with redirectFromLinking true followed by a Login with a new email
        // and password gives params that still carry true.
        val linking = if (this::loginParams.isInitialized) loginParams.redirectFromLinking else false
        return LoginParams(email, password, linking)
    }
}
