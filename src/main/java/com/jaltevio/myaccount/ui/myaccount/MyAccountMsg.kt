/*
 * Each message carries a ShowConfig snapshot, and Loaded and Unverified add the UserInfo.
 * isDeleted stays false unless a caller passes it.
 */
package com.jaltevio.myaccount.ui.myaccount

import app.info.AppInfo
import com.jaltevio.domain.model.auth.UserInfo

/**
 * What the screen shows beside the account: app info, the notifications switch and dev mode.
 */
data class ShowConfig(
    val appInfo: AppInfo,
    val notificationsEnabled: Boolean,
    val devMode: Boolean,
    val isDeleted: Boolean = false,
)

sealed class MyAccountMsg {
    data class Loaded(val userInfo: UserInfo, val settings: ShowConfig) : MyAccountMsg()
    data class LoggedOut(val settings: ShowConfig) : MyAccountMsg()
    data class Unverified(val userInfo: UserInfo, val settings: ShowConfig) : MyAccountMsg()
    data class Initialised(val settings: ShowConfig) : MyAccountMsg()
}
