/*
 * A WebView that, below API 23, is built on a configuration context created from an empty
 * Configuration instead of the given context.
 */
package com.jaltevio.sharedui.view

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

open class LollipopFixedWebView : WebView {

    /**
     * This is a workaround for a bug in WebView in Android Lollipop
     */
    companion object {

        private fun createCompatContext(context: Context): Context {
            var finalContext = context
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                val config = Configuration()
                finalContext = context.createConfigurationContext(config)
            }
            return finalContext
        }
    }

    /**
     * The one- and two-argument constructors wrap the context and then delegate to the
     * three-argument one, which applies createCompatContext again.
     */
    constructor(context: Context) : this(createCompatContext(context), null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(createCompatContext(context), attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        createCompatContext(context),
        attrs,
        defStyleAttr
    )
}
