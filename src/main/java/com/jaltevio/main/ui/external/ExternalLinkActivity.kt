/*
 * Shows an external page in a WebView under a plain toolbar. createIntent puts the URL in the
 * extras under EXTERNAL_ARTICLE_URL, and onCreate reads it back and loads it with DOM storage,
 * JavaScript and form saving on. A progress bar hides once a page finishes, and the toolbar's home
 * button acts as back.
 */
package com.jaltevio.main.ui.external

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.R
import androidx.core.content.res.ResourcesCompat
import ui.binding.ActivityExternalLinkBinding
import app.resource.ids.ColorResources
import app.res2.MenuIds

class ExternalLinkActivity : BaseFragment() {
    companion object {
        fun createIntent(externalUrl: String?, context: Context?): Intent {
            val intent = Intent(context, ExternalLinkActivity::class.java)
            intent.putExtra("EXTERNAL_ARTICLE_URL", externalUrl)
            return intent
        }
    }
    /**
     * NONE skips locking, so the first access, in onCreate, decides the thread it is built on.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityExternalLinkBinding.inflate(layoutInflater)
    }
    private fun setupToolbar() {
        val toolbar = binding.toolbar
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)

        // The colour is resolved against this screen's theme, so a theme with its own
        // colorSurfaceDark value changes the toolbar background.
        val titleColor = ResourcesCompat.getColor(toolbar.resources, ColorResources.colorSurfaceDark, theme)
        toolbar.setBackgroundColor(titleColor)

        // With the title and logo cleared, the back icon and menu are all that show.
        toolbar.title = ""
        toolbar.logo = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        setSupportActionBar(binding.toolbar)
        // Without extras nothing loads. With extras but no URL, getString returns null and the !!
        // in loadExternalUrl throws.
        intent.extras?.let {
            loadExternalUrl(it.getString("EXTERNAL_ARTICLE_URL"))
        }
        binding.webView.webChromeClient = WebChromeClient()
        binding.webView.webViewClient = webViewClient
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadExternalUrl(externalArticleUrl: String?) {
        val settings = binding.webView.settings
        binding.webView.setNetworkAvailable(true)
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.saveFormData = true
        binding.webView.loadUrl(externalArticleUrl!!)
    }

    /**
     * The progress bar never becomes visible again, so it stays hidden for later navigation inside
     * the WebView.
     */
    private val webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.menu_external_link, menu)
        // Returning true makes the inflated menu show.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
