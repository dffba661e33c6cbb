/*
 * UI events the fragment emits; the view model maps each one onto the WebContentStore.Intent of
 * the same meaning.
 */
package com.jaltevio.myaccount.ui.webcontent

import com.jaltevio.navigation.model.WebContentType

sealed class WebContentViewEvent {

    data class SetupScreen(val policyType: WebContentType) : WebContentViewEvent()

    object ContactUsClicked : WebContentViewEvent()

    object BackClicked : WebContentViewEvent()

    object CloseClicked : WebContentViewEvent()
}
