/*
 * Turns the web-content screen's intents into either one state message or a one-shot navigation
 * label. SetupScreen resolves a WebContentType into a toolbar title resource and a URL and
 * dispatches both together as OpenPage. Close, Back and ContactUs publish labels without touching
 * state. The URL comes from a full URL in FlavorConfig, a path joined onto the flavor's base
 * domain, or a string from the PolicyTextProvider, depending on the type.
 */
package com.jaltevio.myaccount.ui.webcontent

import android.net.Uri
import store.StoreExecutor as CoroutineExecutor
import com.jaltevio.navigation.model.WebContentType
import app.config.FlavorConfig
import kotlinx.coroutines.CoroutineDispatcher
import app.factory.StringResources

class WebContentExecutor(
    private val flavorConfig: FlavorConfig,
    private val mainContext: CoroutineDispatcher,
    private val webContentStringRepository: PolicyTextProvider
) :
    // NO NETWORK EXECUTING IN THIS EXECUTER
    CoroutineExecutor<WebContentStore.Intent, WebContentAction, WebContentStore.WebContentState, WebContentMessage, WebContentStore.Label>(
        mainContext = mainContext
    ) {

    override fun executeIntent(
        intent: WebContentStore.Intent,
        getState: () -> WebContentStore.WebContentState
    ) {
        // Only SetupScreen changes state; the other three publish labels, which the view model
        // forwards to the fragment's handleSideEffect.
        when (intent) {
            is WebContentStore.Intent.SetupScreen -> {
                showPage(intent.policyType)
            }
            WebContentStore.Intent.Close -> {
                publish(WebContentStore.Label.CloseScreen)
            }
            WebContentStore.Intent.Back -> {
                publish(WebContentStore.Label.GoBack)
            }
            WebContentStore.Intent.ContactUs -> {
                publish(WebContentStore.Label.OpenContactUs)
            }
        }
    }

    /**
     * Title and URL are derived from the same type and sent in one message, so state always pairs
     * a title with its own page.
     */
    private fun showPage(type: WebContentType) {
        dispatch(
            WebContentMessage.OpenPage(
                toolbarTitleId = getTitleResId(type),
                url = getUrl(type)
            )
        )
    }

    /**
     * The when has no else branch, so it covers every WebContentType value, and each of the seven
     * maps to its own title string resource.
     */
    private fun getTitleResId(type: WebContentType) = when (type) {
        WebContentType.CONTACT_US -> StringResources.terms_policy_title_contact_us
        WebContentType.GOOGLE_ADS_POLICY -> StringResources.terms_policy_title_google_ads_policy
        WebContentType.PRIVACY_POLICY -> StringResources.terms_policy_title_privacy_policy
        WebContentType.MELSADEX_POLICY -> StringResources.terms_policy_title_melsadex_policy
        WebContentType.TERMS_AND_CONDITIONS -> StringResources.terms_policy_title_terms_conditions
        WebContentType.COMMENTING_HOUSE_RULES -> StringResources.terms_policy_title_house_rules
        WebContentType.EDITORIAL_COMPLAIN -> StringResources.terms_policy_title_edditorial_feedback
    }

    /**
     * Three types build a URL from a path on the flavor's domain, two take a full URL from
     * FlavorConfig, and two take a string from the PolicyTextProvider.
     */
    private fun getUrl(type: WebContentType): String = when (type) {
        // Uri.Builder.path keeps '/' characters but percent-encodes any other characters that need
        // it.
        WebContentType.CONTACT_US -> buildUrl(flavorConfig.contactUsPath)
        WebContentType.GOOGLE_ADS_POLICY -> webContentStringRepository.googleAdsPolicy
        WebContentType.PRIVACY_POLICY -> flavorConfig.privacyUrl
        WebContentType.MELSADEX_POLICY -> webContentStringRepository.melsadexPrivacyPolicy
        WebContentType.TERMS_AND_CONDITIONS -> flavorConfig.termsUrl
        WebContentType.COMMENTING_HOUSE_RULES -> buildUrl(flavorConfig.houseRulesPath)
        WebContentType.EDITORIAL_COMPLAIN -> buildUrl(flavorConfig.editorialComplaintsPath)
    }

    // Builds an https URL on the flavor's domain for the given path
    private fun buildUrl(path: String): String = Uri.Builder()
        .scheme("https")
        .authority(flavorConfig.baseDomain)
        .path(path)
        .build()
        .toString()

    /**
     * Dismiss is dispatched as a message, so it goes through the store's state handling, unlike
     * Intent.Close, which only publishes a label.
     */
    override fun executeAction(
        action: WebContentAction,
        getState: () -> WebContentStore.WebContentState
    ) {
        when (action) {
            is WebContentAction.Dismiss -> dispatch(WebContentMessage.CloseScreen)
        }
    }
}
