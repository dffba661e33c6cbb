package com.jaltevio.article.ui.comments

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.graphics.drawable.toBitmap
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.auth4.AuthEventListener
import app.config.FlavorConfig
import customtabs.getCustomTabsIntent
import customtabs.CustomTabActivityHelper as CustomTabsManager
import app.ui.extensions.showAfterDelay
import app.ui.extensions.viewBinding
import app.ui.util.SnackbarHelper
import app.util4.FeatureGate
import app.comments.ViaFouraSiteMap
import display.ScreenUtils
import app.auth3.displayName
import result.getOrNull
import analytics.contract.ArticleEventTracker
import auth.SessionManager2
import intents.ExternalLauncher
import deeplink2.DeepLink
import com.jaltevio.article.R
import com.jaltevio.article.databinding.FragmentCommentsBinding
import com.jaltevio.article.ui.wrapper.ExternalDeepLinkException
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import app.navigation.NavigationFlow
import app.navigation.NavigationFlowConsumer
import app.navigation.navigateToDeepLink
import com.jaltevio.sharedui.OnBackPressedDelegate
import com.jaltevio.sharedui.delegate.LoginDelegate
import com.jaltevio.sharedui.view.GeneralErrorView
import dagger.hilt.android.AndroidEntryPoint
import com.jaltevio.article.ui.wrapper.BaseFragmentWithToolbar
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import timber.log.Timber
import ui.SnackbarHelper as AuthSnackbarHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements GeneralErrorView.RefreshListener so the offline error view can call onRefresh on
 * retry. Session emissions collected in setupLoginOrRegisterEvents call the same method.
 */
@AndroidEntryPoint
class VfCommentsFragment :
    BaseFragmentWithToolbar(R.layout.fragment_comments),
    GeneralErrorView.RefreshListener {
    @Inject
    lateinit var loginRepository: SessionManager2

    @Inject
    lateinit var networkChecker: FeatureGate

    @Inject
    lateinit var articleAnalyticsRepository: ArticleEventTracker

    @Inject
    lateinit var flavorConfig: FlavorConfig

    @Inject
    lateinit var linkDispatcherNavigatable: ExternalLauncher

    /**
     * Guard for onLoginOrRegisterRequired. It is set before a login or profile request starts and
     * cleared 500 ms later from a Default dispatcher coroutine, so it is written on more than one
     * thread.
     */
    private var requestingLoginOrRegister = false

    private val backPressedDelegate = OnBackPressedDelegate()
    private val loginDelegate = LoginDelegate()

    /**
     * Only valid while the fragment has a view, which is why the WebView callbacks check view
     * before using it.
     */
    private val binding: FragmentCommentsBinding by viewBinding(FragmentCommentsBinding::bind)
    private val navArgs: VfCommentsFragmentArgs by navArgs()
    /**
     * Bound in onStart and unbound in onStop. openCustomTab takes its session from it.
     */
    private val customTabsManager = CustomTabsManager()

    override fun inject(component: Any) {
        (component as VfCommentsFragment_GeneratedInjector).injectVfCommentsFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any view exists. onSsoEvent opens profile setup only when
        // the event comes from the comments origin and the repository reports isRefreshing.
        attachLoginDelegate(this, lifecycle, object : AuthEventListener {
            override fun onAuthError(error: AuthException) {
                // Uses binding.root, so it needs the view to exist when an auth error arrives.
                AuthSnackbarHelper.showAuthError(error, binding.root, requireActivity())
            }

            override fun onSsoEvent(user: UserInfo, origin: SsoEventOrigin) {
                if (origin is SsoEventOrigin.Comments && loginRepository.isRefreshing()) {
                    navigateToProfileSetup()
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        customTabsManager.bindCustomTabsService(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        customTabsManager.unbindCustomTabsService(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The clients and settings are set before loadCommentsPage, so they already apply to the
        // first load.
        binding.wvComments.configureWebView()
        setupLoginOrRegisterEvents()
        loadCommentsPage()
        // On back, the fragment hands navArgs.redirectToComments to the activity's fragment
        // manager under key "comments_request" as "comments_result", then pops itself.
        attachOnBackPressedDelegate(activity, lifecycle) {
            val result = bundleOf("comments_result" to navArgs.redirectToComments)
            requireActivity().supportFragmentManager.setFragmentResult("comments_request", result)
            findNavController().popBackStack()
        }
    }

    fun attachLoginDelegate(
        fragment: Fragment?,
        lifecycle: Lifecycle,
        callback: AuthEventListener,
    ) {
        loginDelegate.attach(fragment, lifecycle, callback)
    }

    fun attachOnBackPressedDelegate(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        onBackPressed: () -> Unit,
    ) {
        backPressedDelegate.attach(activity, lifecycle, onBackPressed)
    }

    private fun WebView.configureWebView() {
        // The false argument clears only the in-memory cache, not files on disk.
        clearCache(false)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Popups reach CommentsChromeClient.onCreateWindow only because configureWebSettings
        // enables multiple windows.
        webChromeClient = CommentsChromeClient()
        webViewClient = CommentsWebViewClient()
        settings.apply {
            configureWebSettings(this)
        }
    }

    /**
     * This is the only place the main WebView loads a URL. With the gate off it shows the offline
     * view instead.
     */
    private fun loadCommentsPage() {
        if (networkChecker.isEnabled()) {
            binding.wvComments.loadUrl(navArgs.url)
        } else {
            showOfflineError()
        }
    }

    override fun onRefresh() {
        Timber.d("#onRefreshClicked")
        binding.gevComments.showErrorType(-1)
        binding.wvComments.visibility = View.GONE
        binding.pbComments.visibility = View.VISIBLE
        binding.gevComments.showAfterDelay(1000L) { loadCommentsPage() }
    }

    /**
     * Shared by the main WebView and every DialogWebView, so popups get the same JavaScript,
     * storage and user agent settings.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebSettings(webSettings: WebSettings) {
        webSettings.apply {
            cacheMode = WebSettings.LOAD_DEFAULT
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false

            // safeBrowsingEnabled exists only from API 26, hence the version check.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                safeBrowsingEnabled = true // api 26
            }
            // Together with setSupportMultipleWindows(true), this lets window.open in the page
            // reach onCreateWindow.
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            javaScriptEnabled = true
            loadsImagesAutomatically = true
            blockNetworkImage = false
            setSupportMultipleWindows(true)
            userAgentString =
                "Mozilla/5.0 (Linux; Android 7.0; SM-G930V Build/NRD90M) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/59.0.3071.125 Mobile Safari/537.36"
        }
    }

    private fun showOfflineError() {
        Timber.d("#showOfflineErrorMessage")
        binding.apply {
            wvComments.visibility = View.GONE
            pbComments.visibility = View.GONE
            gevComments.apply {
                visibility = View.VISIBLE
                showErrorType(1)
                setOnRefreshListener(this@VfCommentsFragment)
            }
        }
    }

    /**
     * Places each window the page opens into a new DialogWebView inside an AlertDialog.
     */
    inner class CommentsChromeClient : WebChromeClient() {
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?,
        ): Boolean {
            // Built from the fragment's activity. DialogWebView unwraps its context with !!, so a
            // null activity throws here.
            val dialogWebView = DialogWebView(activity)
            val dialog = AlertDialog.Builder(activity).create()
            with(dialogWebView.settings) { configureWebSettings(this) }

            dialogWebView.webViewClient = DialogWebViewClient(dialog)
            dialog.setView(dialogWebView)
            dialog.show()

            // ensure that the windows/ webviews are destroyed
            dialog.setOnDismissListener { dialogWebView.destroy() }
            // Both dismiss and cancel destroy the popup WebView, so it is released whichever way
            // the dialog closes.
            dialog.setOnCancelListener { dialogWebView.destroy() }

            // The transport hands the new WebView back to the opener, and sendToTarget completes
            // the window creation. Returning true tells WebView a window was created.
            val webViewTransport = resultMsg?.obj as WebView.WebViewTransport
            webViewTransport.webView = dialogWebView
            resultMsg.sendToTarget()
            return true
        }

        /**
         * Removes the closed window from its parent only when that parent is a ViewGroup.
         * Otherwise nothing happens.
         */
        override fun onCloseWindow(window: WebView?) {
            (window?.parent as? ViewGroup)?.removeView(window)
        }
    }

    inner class CommentsWebViewClient : WebViewClient() {
        /**
         * Runs for every finished load in the main WebView, including navigations inside the page,
         * so the scripts are injected again each time.
         */
        override fun onPageFinished(
            webView: WebView,
            url: String?,
        ) {
            super.onPageFinished(webView, url)
            Timber.d("#onPageFinished: %s", url)
            // the fragment's view may already be gone
            if (this@VfCommentsFragment.view != null) injectPageScripts(binding.wvComments)
        }

        override fun onPageStarted(
            webView: WebView,
            url: String?,
            favicon: Bitmap?,
        ) {
            super.onPageStarted(webView, url, favicon)
            Timber.d("#onPageStarted: %s", url)
        }

        /**
         * Older overload with the same routing as the request-based one. Returning true keeps the
         * WebView from navigating to the URL itself.
         */
        @Suppress("OVERRIDE_DEPRECATION")
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            url: String?,
        ): Boolean {
            Timber.d("deprecated #shouldOverrideUrlLoading webview client: $url")
            return when {
                url?.startsWith("internalnotification://") == true -> {
                    handleInternalNotification(url)
                    true
                }
                url?.contains("/community-standards") == true -> {
                    handleDeepLinkClick(url)
                    true
                }
                else -> false
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
        ): Boolean {
            // When request is null, Kotlin's toString on null gives "null". That string matches
            // neither branch, so the method returns false and WebView handles the load.
            val urlString = request?.url.toString()
            Timber.d("#shouldOverrideUrlLoading webview client: $urlString")
            return when {
                urlString.startsWith("internalnotification://") -> {
                    handleInternalNotification(urlString)
                    true
                }
                urlString.contains("/community-standards") -> {
                    handleDeepLinkClick(urlString)
                    true
                }
                else -> false
            }
        }

        // Injects session, theme and styling scripts into the loaded comments page
        private fun injectPageScripts(view: WebView) {
            // Returns early when the fragment is detached, since the theme check and icon loading
            // need an activity or context.
            val activity = getActivity() ?: return

            // An empty token injects the logout script. A non-empty token is injected only when
            // the current page has the same scheme, host and port as navArgs.url, so for example
            // an http page does not get the token when navArgs.url is https.
            val token = loginRepository.getToken()
            if (token.isEmpty()) {
                evaluateJavascript(view, VfScripts.getLogoutScript())
            } else if (isCommentsOrigin(view.url)) {
                evaluateJavascript(view, VfScripts.loginScript(token))
            }

            // The same flag picks both the theme script and the thumbs-up icon variant.
            val isDarkTheme = ScreenUtils.isDarkMode(activity)
            if (isDarkTheme) {
                evaluateJavascript(view, VfScripts.getThemeScript())
            }

            // The scripts are evaluated in call order, asynchronously. Their results are only
            // logged.
            evaluateJavascript(view, VfScripts.getHiddenElementsStyle())

            val thumbsUpIconData = thumbsUpIconData(isDarkTheme)
            evaluateJavascript(view, VfScripts.thumbsUpIconStyle(thumbsUpIconData))

            evaluateJavascript(view, VfScripts.getViewportScript())

            evaluateJavascript(view, VfScripts.getSubscriptionScript())
        }

        /**
         * Dark theme uses the light icon and the light theme uses the blue one. Either is returned
         * as Base64 PNG data for the style script.
         */
        private fun thumbsUpIconData(isDarkTheme: Boolean): String =
            if (isDarkTheme) {
                drawableToBase64(R.drawable.ic_thumbs_up_light)
            } else {
                drawableToBase64(R.drawable.ic_thumbs_up_blue)
            }

        /**
         * Matches exact strings only. "signup", "login" and "required" all lead to
         * onLoginRequired. Unknown notifications do nothing, but the caller still returns true, so
         * the WebView never navigates to them.
         */
        private fun handleInternalNotification(url: String) =
            when (url) {
                "internalnotification://loaded" -> onCommentsLoaded()
                "internalnotification://logout" -> onLogout()
                "internalnotification://signup",
                "internalnotification://login",
                "internalnotification://required",
                -> onLoginRequired()
                else -> {} // Ignore unknown internal notifications
            }

        /**
         * This is the only point that swaps the progress bar for the WebView after a load.
         */
        private fun onCommentsLoaded() =
            whenNotDestroyed {
                binding.pbComments.visibility = View.GONE
                binding.wvComments.visibility = View.VISIBLE
            }

        private fun onLoginRequired() =
            whenNotDestroyed { onLoginOrRegisterRequired() }

        /**
         * Starts signOut in lifecycleScope rather than inside the WebView callback.
         */
        private fun onLogout() =
            whenNotDestroyed {
                lifecycleScope.launch {
                    loginRepository.signOut()
                }
            }

        /**
         * When several notifications arrive within 500 ms, for example "signup" then "required",
         * only the first starts a request. The user is fetched on Dispatchers.Default, and the
         * navigation decision runs on Main. The 500 ms count starts right after that Main block is
         * launched, not after it finishes.
         */
        private fun onLoginOrRegisterRequired() {
            // only one login / register request at a time; released after a short delay
            if (!requestingLoginOrRegister) {
                requestingLoginOrRegister = true

                CoroutineScope(Dispatchers.Default).launch {
                    val user: UserInfo? =
                        try {
                            // If getUserResult throws AuthException, the user becomes null, which
                            // leads to requestLogin below.
                            loginRepository.getUserResult().getOrNull()
                        } catch (exception: AuthException) {
                            Timber.e(exception)
                            null
                        }

                    lifecycleScope.launch(Dispatchers.Main) {
                        // a logged in user without a display name has to complete the profile
                        if (loginRepository.isLoggedIn() && user != null && TextUtils.isEmpty(user.displayName())) {
                            navigateToProfileSetup()
                        } else {
                            requestLogin()
                        }
                    }

                    delay(500)
                    requestingLoginOrRegister = false
                }
            }
        }

        /**
         * The checks run in order. With the gate off, it shows the offline snackbar. A URL that is
         * not http or https gets the network error snackbar. An internal article link is only
         * logged, and nothing opens. Any other URL opens in a custom tab and is sent to analytics
         * on Dispatchers.Default.
         */
        private fun handleDeepLinkClick(url: String) {
            when {
                !networkChecker.isEnabled() -> showSnackbar(R.string.offline_text)
                !URLUtil.isNetworkUrl(url) -> showSnackbar(R.string.network_error_text)
                isInternalArticleLink(url) -> {
                    Timber.e(ExternalDeepLinkException())
                }
                else -> {
                    openCustomTab(url)
                    CoroutineScope(Dispatchers.Default).launch {
                        articleAnalyticsRepository.sendArticleUrl(url)
                    }
                }
            }
        }
    }

    /**
     * Inline so the lambda bodies run directly. The action is skipped unless the view and activity
     * exist and the activity is not finishing.
     */
    private inline fun whenNotDestroyed(action: () -> Unit) {
        if (view != null && activity != null && activity?.isFinishing != true) {
            action()
        }
    }

    /**
     * Uri.getPort returns -1 when no port is written. So a page with an explicit :443 does not
     * match a navArgs.url that has no port, even on https. A page URL that is null or has no host
     * also returns false.
     */
    private fun isCommentsOrigin(pageUrl: String?): Boolean {
        val page = pageUrl?.let { Uri.parse(it) } ?: return false
        val comments = Uri.parse(navArgs.url)
        return page.host != null &&
            page.scheme.equals(comments.scheme, ignoreCase = true) &&
            page.host.equals(comments.host, ignoreCase = true) &&
            page.port == comments.port
    }

    /**
     * An empty deepLinkScheme never matches. Otherwise the scheme may appear anywhere in the URL,
     * and any occurrence of "gallery" excludes the link.
     */
    private fun isInternalArticleLink(deepLinkUrl: String): Boolean {
        val deepLinkScheme = flavorConfig.deepLinkScheme
        return deepLinkScheme.isNotEmpty() && deepLinkUrl.contains(deepLinkScheme) && !deepLinkUrl.contains("gallery")
    }

    /**
     * Closes the popup dialog when the page signals a cancelled login or reaches the callback
     * page. The dismiss listener then destroys the dialog's WebView.
     */
    inner class DialogWebViewClient(private val dialog: AlertDialog) : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?,
        ): Boolean =
            if (isLoginCancelled(request?.url)) {
                dialog.dismiss()
                true
            } else {
                super.shouldOverrideUrlLoading(view, request)
            }

        @Suppress("OVERRIDE_DEPRECATION")
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            url: String?,
        ): Boolean {
            // Same cancel check for older API levels. Any other URL is left to the default
            // handling.
            return if (isLoginCancelled(Uri.parse(url))) {
                dialog.dismiss()
                true
            } else {
                super.shouldOverrideUrlLoading(view, url)
            }
        }

        /**
         * Any one of these is enough. For example, "?error_reason=user_denied" matches, and so
         * does "?denied=" with any value, because only the presence of "denied" is checked.
         */
        private fun isLoginCancelled(url: Uri?): Boolean =
            url?.getQueryParameter("error_reason") == "user_denied" ||
                url?.getQueryParameter("error") == "user_cancelled_login" ||
                url?.getQueryParameter("denied") != null

        override fun onPageFinished(
            view: WebView?,
            url: String?,
        ) {
            // close the dialog once the callback page has loaded
            if (url?.contains("/callback.php") == true) dialog.dismiss()
            super.onPageFinished(view, url)
        }
    }

    // Reports itself as a text editor so the keyboard can type into the dialog's page
    open inner class DialogWebView(context: Context?) : WebView(context!!) {
        override fun onCheckIsTextEditor(): Boolean = true
    }

    /**
     * Reads binding.root, so it needs the fragment's view.
     */
    private fun showSnackbar(resourceID: Int) =
        SnackbarHelper.showError(binding.root, resources.getString(resourceID))

    private fun navigateToProfileSetup() {
        findNavController().navigateToDeepLink(DeepLink.Username())
    }

    /**
     * Throws if the host activity does not implement NavigationFlowConsumer. The Comments origin
     * passed here is the one that onSsoEvent checks for.
     */
    private fun requestLogin() {
        (requireActivity() as NavigationFlowConsumer).consume(
            NavigationFlow.AuthFlow(SsoEventOrigin.Comments)
        )
    }

    @SuppressLint("NewApi")
    private fun evaluateJavascript(view: WebView, script: String) =
        view.evaluateJavascript(script) { result: String -> Timber.d(result) }

    /**
     * Collection restarts each time the lifecycle returns to RESUMED and stops when it drops
     * below. Every emission received calls onRefresh, which hides the WebView and reloads after a
     * second.
     */
    @SuppressLint("UnsafeRepeatOnLifecycleDetector")
    private fun setupLoginOrRegisterEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                loginRepository.observeSession().collect {
                    onRefresh()
                }
            }
        }
    }

    companion object {
        /**
         * For publicationId "pub" and articleId "123", the result is the article URL with
         * service=standalone, configSection=vf-comments and vf-containerid=pub-prod-123 added to
         * its existing query.
         */
        private fun buildCommentsUrl(
            publicationName: String,
            articleId: String,
            articleUrl: String,
        ): String {
            val uriBuilder =
                Uri.parse(articleUrl).buildUpon()
                    .appendQueryParameter("service", "standalone")
                    .appendQueryParameter("configSection", "vf-comments")
                    .appendQueryParameter("vf-containerid", "$publicationName-prod-$articleId")

            return uriBuilder.build().toString()
        }

        /**
         * Looks up the article URL's host in ViaFouraSiteMap.siteInfoByHost. When no entry exists,
         * including when the host is null, it logs and returns a failure carrying
         * DomainNotFoundException.
         */
        fun resolveCommentsUrl(
            articleId: String,
            articleUrl: String,
        ): Result<String> = Uri.parse(articleUrl).host
            .let { ViaFouraSiteMap.siteInfoByHost[it] }
            ?.let { siteInfo ->
                Result.success(buildCommentsUrl(siteInfo.publicationId, articleId, articleUrl))
            } ?: run {
            Timber.e(DomainNotFoundException(articleUrl))
            Result.failure(DomainNotFoundException(articleUrl))
        }
    }

    /**
     * PNG is lossless, so the quality value 90 has no effect. NO_WRAP keeps the Base64 on one
     * line, so it fits inside a single script string. requireContext throws if the fragment is
     * detached.
     */
    private fun drawableToBase64(
        @DrawableRes drawableRes: Int,
    ): String {
        val drawable = AppCompatResources.getDrawable(requireContext(), drawableRes)!!
        val bitmap = drawable.toBitmap()
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)
        val byteArray = outputStream.toByteArray()
        return Base64.encodeToString(byteArray, Base64.NO_WRAP)
    }

    /**
     * Builds the tab intent with the current service session, a back arrow icon and a surface
     * toolbar colour. linkDispatcherNavigatable is passed along to
     * CustomTabsManager.openCustomTab.
     */
    private fun openCustomTab(url: String) {
        val session = customTabsManager.getSession()
        val intent: CustomTabsIntent =
            getCustomTabsIntent(
                requireActivity(),
                session,
                com.jaltevio.sharedui.R.drawable.ic_arrow_back_primary,
                com.jaltevio.sharedui.R.color.colorSurface,
            )

        CustomTabsManager.openCustomTab(
            requireActivity(),
            intent,
            url.toUri(),
            linkDispatcherNavigatable,
        )
    }
}
