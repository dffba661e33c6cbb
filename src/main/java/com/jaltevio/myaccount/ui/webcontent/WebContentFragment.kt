/*
 * Shows a web page inside the app as an MVIKotlin view that publishes user events through a relay
 * and draws each store state it is given. onViewCreated finds the WebView and routes both the
 * toolbar arrow and system back to the same BackClicked event. It then binds the view model to the
 * view lifecycle and asks it to set up the screen for the content type passed as a navigation
 * argument. The view model then pushes states into render and labels into handleSideEffect. Those
 * labels either step back through the page history, leave the screen, or feed a new SetupScreen
 * event back into the relay.
 */
package com.jaltevio.myaccount.ui.webcontent

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.factory.IdResources
import app.factory.LayoutResources
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer
import com.arkivanov.mvikotlin.core.rx.internal.PublishSubject
import com.arkivanov.mvikotlin.core.rx.internal.Subject
import com.arkivanov.mvikotlin.core.utils.internal.InternalMviKotlinApi
import com.jaltevio.myaccount.R
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.jaltevio.navigation.model.WebContentType
import com.jaltevio.sharedui.OnBackPressedDelegate
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

@OptIn(InternalMviKotlinApi::class)
class WebContentFragment : Fragment(LayoutResources.fragment_web_content),
    ViewEvents<WebContentViewEvent>,
    ViewRenderer<WebContentStore.WebContentState> {

    private val viewModel: WebContentViewModel by viewModels()
    private val onBackPressedDelegate = OnBackPressedDelegate()
    /**
     * Publish-only relay: an event dispatched while no observer is subscribed through events is
     * not replayed later.
     */
    private val eventRelay: Subject<WebContentViewEvent> = PublishSubject()
    private var webView: WebView? = null

    /**
     * Wraps the default factory in Hilt's activity factory so viewModels() can build the injected
     * view model; requireActivity means this works only once the fragment is attached.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById<WebView>(IdResources.wvWebContent).apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // Reads the fragment's current view rather than the WebView argument, so a
                    // page that finishes after the view is gone finds null and changes nothing.
                    this@WebContentFragment.view?.findViewById<ProgressBar>(IdResources.pbWebContent)?.isVisible = false
                }
            }
        }
        view.findViewById<View>(IdResources.viewAppBar).findViewById<Toolbar>(R.id.toolbar)
            .setNavigationOnClickListener { dispatch(WebContentViewEvent.BackClicked) }
        // Bound to the view lifecycle, so the back handler goes away together with the view.
        onBackPressedDelegate.attach(activity, viewLifecycleOwner.lifecycle) { dispatch(WebContentViewEvent.BackClicked) }
        viewModel.onViewCreated(this, viewLifecycleOwner.essentyLifecycle())
        viewModel.setupScreen(WebContentFragmentArgs.fromBundle(requireArguments()).webContentType)
    }

    override fun onDestroyView() {
        // Dropping the reference lets a fragment kept on the back stack release the destroyed
        // WebView; render and handleSideEffect then skip their WebView calls through the null
        // checks.
        webView = null
        super.onDestroyView()
    }

    override fun render(model: WebContentStore.WebContentState) {
        val view = view ?: return
        // Every state that is not Show hides the page.
        webView?.isVisible = model is WebContentStore.WebContentState.Show
        if (model is WebContentStore.WebContentState.Show) {
            view.findViewById<View>(IdResources.viewAppBar).findViewById<Toolbar>(R.id.toolbar).setTitle(model.toolbarTitleId)
            // The progress bar shows on each load and is hidden again by the client's
            // onPageFinished.
            view.findViewById<ProgressBar>(IdResources.pbWebContent).isVisible = true
            webView?.loadUrl(model.url)
        }
    }

    fun handleSideEffect(label: WebContentStore.Label) {
        when (label) {
            WebContentStore.Label.GoBack ->
                if (webView?.canGoBack() == true) webView?.goBack() else findNavController().popBackStack()
            WebContentStore.Label.CloseScreen -> findNavController().popBackStack()
            // Rather than acting here, the label goes back into the event stream so the store sets
            // up the contact page the same way it sets up any other screen.
            WebContentStore.Label.OpenContactUs -> dispatch(WebContentViewEvent.SetupScreen(WebContentType.CONTACT_US))
        }
    }

    private fun dispatch(event: WebContentViewEvent) {
        eventRelay.onNext(event)
    }

    override fun events(observer: Observer<WebContentViewEvent>): Disposable = eventRelay.subscribe(observer)
}
