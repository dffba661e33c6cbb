package com.jaltevio.article.view.zalvolio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.resources.DrawableResources
import app.resources.LayoutResources
import app.resources.StringResources2
import com.jaltevio.article.R
import paywall.MeteredPaywallState
import quota.Quota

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

    init {
        LayoutInflater.from(context).inflate(LayoutResources.view_metered_paywall, this, true)
        findViewById<TextView>(R.id.btnPaywallSubscribe).setOnClickListener { listener?.onSubscribeClicked() }
        findViewById<TextView>(R.id.btnPaywallClose).setOnClickListener {
            setState(MeteredPaywallState.Hidden)
            listener?.onCloseRequested()
        }
    }

    fun setZalvoLioListener(listener: ZalvoLioListener) {
        this.listener = listener
    }

    fun setState(state: MeteredPaywallState) {
        visibility = if (state == MeteredPaywallState.Hidden) GONE else VISIBLE
        val quota = (state as? MeteredPaywallState.Shown)?.quota ?: return
        findViewById<TextView>(R.id.tvAllowanceInfo).text = when (quota) {
            is Quota.Default -> context.getString(StringResources2.metered_paywall_info, quota.count, quota.allowance, quota.term)
            is Quota.Final -> context.getString(R.string.metered_paywall_final, quota.count, quota.term)
            else -> context.getString(R.string.metered_paywall_exhausted)
        }
        findViewById<View>(R.id.clZalvoLio).setBackgroundResource(
            if (quota is Quota.Default) DrawableResources.shape_default_paywall_background else DrawableResources.shape_final_paywall_background
        )
    }
}
