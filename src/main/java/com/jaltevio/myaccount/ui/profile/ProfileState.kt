/*
 * Messages the profile executor dispatches, with or without a loaded user.
 */
package com.jaltevio.myaccount.ui.profile

import com.jaltevio.domain.model.auth.UserInfo

sealed class ProfileState {
    object Uninitialized : ProfileState()
    data class Initialized(val userInfo: UserInfo) : ProfileState()
}
