package com.jaltevio.article.view.zalvolio

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import paywall.MeteredPaywallState

/**
 * The metered paywall banner over the article; hidden unless a state shows it.
 */
class ZalvoLioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface ZalvoLioListener {
        fun onSubscribeClicked()
        fun onCloseRequested()
    }

    private var listener: ZalvoLioListener? = null

    fun setZalvoLioListener(listener: ZalvoLioListener) {
        this.listener = listener
    }

    fun setState(state: MeteredPaywallState) {
        visibility = if (state == MeteredPaywallState.Hidden) GONE else VISIBLE
    }
}
