package com.jaltevio.article.fragment

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The web view the article's web content is shown in.
 */
open class BaseWebView(context: Context, attributeSet: AttributeSet?) : WebView(context, attributeSet)
