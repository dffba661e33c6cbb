/*
 * Contract of the web-content store: Intents come in from the view model, WebContentState goes out
 * to the view, and Labels carry one-shot navigation events.
 */
package com.jaltevio.myaccount.ui.webcontent

import com.arkivanov.mvikotlin.core.store.Store
import com.jaltevio.navigation.model.WebContentType

interface WebContentStore :
    Store<WebContentStore.Intent, WebContentStore.WebContentState, WebContentStore.Label> {

    sealed class Intent {
        data class SetupScreen(val policyType: WebContentType) : Intent()

        object ContactUs : Intent()
        object Back : Intent()
        object Close : Intent()
    }

    sealed class Label {
        object GoBack: Label()
        object CloseScreen: Label()
        object OpenContactUs: Label()
    }

    sealed class WebContentState {
        object Idle : WebContentState()

        object Hidden : WebContentState()

        /**
         * Holds the same title resource id and URL that WebContentMessage.OpenPage carries.
         */
        data class Show(val toolbarTitleId: Int, val url: String) : WebContentState()
    }

}
