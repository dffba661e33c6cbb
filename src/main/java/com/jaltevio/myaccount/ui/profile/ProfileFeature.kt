/*
 * Declares the profile store contract as an MVIKotlin Store. Intents come in from the screen and
 * state is exposed for rendering. Labels carry one-shot side effects: an email intent to launch, a
 * user-fetch error code, or a dismissal.
 */
package com.jaltevio.myaccount.ui.profile

import android.content.Intent
import app.auth3.AuthErrorCode
import com.arkivanov.mvikotlin.core.store.Store
import com.jaltevio.domain.model.auth.UserInfo

interface ProfileFeature :
    Store<ProfileFeature.ProfileIntent, ProfileFeature.ProfileState, ProfileFeature.ProfileLabel> {

    sealed class ProfileIntent {
        object Idle : ProfileIntent()
        data class EmailUsButtonClicked(val emailContent: EmailContent) : ProfileIntent()
        data class AccountDeleted(val userInfo: UserInfo) : ProfileIntent()
    }

    sealed class ProfileState {
        /**
         * Initial state, kept until the first message reaches the reducer.
         */
        object Loading : ProfileState()
        data class Show(val userInfo: UserInfo) : ProfileState()
        object Hidden : ProfileState()
    }

    sealed class ProfileLabel {
        data class SendEmail(val emailIntent: Intent) : ProfileLabel()
        data class DisplayUserFetchingError(val authExceptionType: AuthErrorCode) : ProfileLabel()
        object Dismissed : ProfileLabel()
    }
}
