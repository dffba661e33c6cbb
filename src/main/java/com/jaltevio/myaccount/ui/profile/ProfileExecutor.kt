/*
 * Runs the profile store's intents and actions. It fetches the session user on the IO dispatcher,
 * then delivers either a state message or an error label on the main dispatcher. Messages
 * dispatched here are the sealed ProfileState values, which the store folds into
 * ProfileFeature.ProfileState. Marking an account deleted writes the flagged user through the
 * session manager and resets the profile to Uninitialized.
 */
package com.jaltevio.myaccount.ui.profile

import auth.SessionManager
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import result.Err
import result.Ok
import result.getOrNull as get
import result.errorOrNull as getError
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.myaccount.ui.profile.ProfileFeature.ProfileIntent
import com.jaltevio.myaccount.ui.profile.ProfileFeature.ProfileLabel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileExecutor(
    var loginRepository: SessionManager,
    val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher
) : CoroutineExecutor<ProfileIntent, ProfileAction, ProfileFeature.ProfileState, ProfileState, ProfileLabel>(mainContext) {

    /**
     * GetUserInfo is the only action, so the when covers every case without an else.
     */
    override fun executeAction(action: ProfileAction) {
        when (action) {
            ProfileAction.GetUserInfo -> getUserInfo()
        }
    }

    override fun executeIntent(intent: ProfileIntent) {
        when (intent) {
            // Idle produces only a Dismissed label and leaves state untouched.
            ProfileIntent.Idle -> publish(ProfileLabel.Dismissed)
            is ProfileIntent.EmailUsButtonClicked -> {
                intent.emailContent
                navigate(
                    null
                )
            }
            is ProfileIntent.AccountDeleted -> accountDeleted(intent.userInfo)
        }
    }

    private fun getUserInfo() {
        scope.launch(ioContext) {
            // The fetch runs on ioContext. Success is dispatched back on mainContext so state only
            // changes there, and the error label is published on mainContext as well.
            when (val result = loginRepository.getUserResult()) {
                is Ok -> withContext(mainContext) {
                    dispatch(
                        ProfileState.Initialized(result.get()!!)
                    )
                }
                is Err -> withContext(mainContext) {
                    publish(
                        ProfileLabel.DisplayUserFetchingError(
                            (result.getError() as AuthException).exceptionType
                        )
                    )
                }
            }
        }
    }

    private fun navigate(
        direction: ProfileDirection?
    ) {
        throw NullPointerException()
    }

    private fun accountDeleted(userInfo: UserInfo) {
        // The session write runs on the executor scope, which uses mainContext, and is not
        // awaited. The Uninitialized dispatch below therefore does not wait for it. The copy
        // changes only isDeleted and keeps the other user fields.
        scope.launch {
            loginRepository.updateSessionUser(userInfo.copy(isDeleted = true))
        }
        dispatch(ProfileState.Uninitialized)
    }
}
