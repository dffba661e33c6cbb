/*
 * Lists the actions the profile executor handles; only fetching user info exists.
 */
package com.jaltevio.myaccount.ui.profile

sealed class ProfileAction {
    object GetUserInfo : ProfileAction()
}
