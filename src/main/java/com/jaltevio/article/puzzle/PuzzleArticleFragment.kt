/*
 * Shows a puzzle page in a WebView, with a toolbar whose back action pops the navigation stack.
 * The URL and title come from navigation args. The WebViewClient callbacks switch between the
 * puzzle, an error view and a progress bar, using two flags. Once the puzzle is shown, later
 * errors and refreshes are ignored, and the page view is tracked each time showPuzzle runs.
 */
package com.jaltevio.article.puzzle

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import analytics.contract.ArticleEventTracker
import app.resources.LayoutResources
import app.article.databinding.PuzzleBinding as FragmentArticlePuzzleBinding
import com.jaltevio.article.ui.wrapper.BaseFragmentWithToolbar
import com.jaltevio.sharedui.OnBackPressedDelegate
import com.jaltevio.sharedui.view.GeneralErrorView
import app.ui.extensions.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.util4.FeatureGate

class PuzzleArticleFragment : BaseFragmentWithToolbar(LayoutResources.fragment_article_puzzle),
    GeneralErrorView.RefreshListener {

    /**
     * Set in showPuzzle and never cleared in the code shown, so it blocks showError and onRefresh
     * from then on.
     */
    private var puzzleLoaded: Boolean = false

    /**
     * Records a failed main-frame request, so the next onPageFinished shows the error even though
     * the page "finished". onRefresh clears it.
     */
    private var mainPageFailed: Boolean = false

    private val backPressedDelegate = OnBackPressedDelegate()

    private val binding by viewBinding(FragmentArticlePuzzleBinding::bind)
    private val args: PuzzleArticleFragmentArgs by navArgs()

    @Inject
    lateinit var networkChecker: FeatureGate

    @Inject
    lateinit var articleAnalyticsRepository: ArticleEventTracker

    override fun inject(component: Any) {
        (component as PuzzleArticleFragment_GeneratedInjector).injectPuzzleArticleFragment(this)
    }

    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            // The callback can fire when the fragment is not attached, and binding must not be
            // touched then.
            if (isAdded) {
                // The error view is also chosen when the injected gate is disabled, even if the
                // page loaded.
                if (!networkChecker.isEnabled() || mainPageFailed) {
                    showError()
                } else {
                    showPuzzle()
                }
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            if (request?.isForMainFrame == true) {
                mainPageFailed = true
            }
            // Errors on subresources also show the error view but do not set the flag, so a later
            // onPageFinished can still switch to the puzzle.
            showError()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(activity, lifecycle, binding.viewAppBar.toolbar, args.name.orEmpty()) {
            findNavController().popBackStack()
        }

        args.url?.let { loadPuzzleUrl(it) }

        binding.wvPuzzle.webChromeClient = WebChromeClient()
        binding.wvPuzzle.webViewClient = webViewClient
        binding.noConnectionView.setOnRefreshListener(this)
    }

    private fun showPuzzle() {
        puzzleLoaded = true
        binding.wvPuzzle.isVisible = true
        binding.noConnectionView.showErrorType(-1)
        binding.progressBar.isVisible = false
        trackPuzzleOpened()
    }

    private fun showError() {
        if (puzzleLoaded) {
            return
        }

        binding.wvPuzzle.isInvisible = true
        binding.noConnectionView.showErrorType(1)
        binding.progressBar.isVisible = false
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadPuzzleUrl(url: String) {
        val settings = binding.wvPuzzle.settings
        binding.wvPuzzle.setNetworkAvailable(true)
        settings.apply {
            javaScriptEnabled = true
        }

        binding.wvPuzzle.loadUrl(url)
    }

    private fun trackPuzzleOpened() {
        viewLifecycleOwner.lifecycleScope.launch {
            articleAnalyticsRepository.trackPageView(args.name)
        }
    }

    /**
     * Hides the WebView and shows progress, then reloads. The result is again decided by
     * onPageFinished and onReceivedError.
     */
    override fun onRefresh() {
        when {
            puzzleLoaded -> Unit
            else -> {
                binding.wvPuzzle.isInvisible = true
                binding.noConnectionView.showErrorType(-1)
                binding.progressBar.isVisible = true
                mainPageFailed = false
                binding.wvPuzzle.reload()
            }
        }
    }

    fun setupToolbar(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        toolbar: Toolbar,
        toolbarTitle: String,
        onBackPressed: () -> Unit
    ) {
        backPressedDelegate.attachWithToolbar(activity, lifecycle,toolbar, toolbarTitle, onBackPressed)
    }
}
