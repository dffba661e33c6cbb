/*
 * Renders a MeteredPaywallState as a banner: setState sets visibility, the allowance text and the
 * background, and the two buttons forward clicks to the listener given to setZalvoLioListener. The
 * last applied visibility, text and background resource go into the saved view state, so restore
 * puts them back without a new setState call.
 */
package com.jaltevio.article.view.zalvolio

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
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

    /**
     * Null until setZalvoLioListener runs; clicks before that notify no one, but close still hides
     * the banner.
     */
    private var listener: ZalvoLioListener? = null
    /**
     * Resource id last applied to the container, kept so onSaveInstanceState can store it; starts
     * as the default shape.
     */
    private var background = DrawableResources.shape_default_paywall_background

    init {
        LayoutInflater.from(context).inflate(LayoutResources.view_metered_paywall, this, true)
        findViewById<TextView>(R.id.btnPaywallSubscribe).setOnClickListener { listener?.onSubscribeClicked() }
        findViewById<TextView>(R.id.btnPaywallClose).setOnClickListener {
            // Hides first, so the banner goes away even when no listener is set.
            setState(MeteredPaywallState.Hidden)
            listener?.onCloseRequested()
        }
    }

    fun setZalvoLioListener(listener: ZalvoLioListener) {
        this.listener = listener
    }

    fun setState(state: MeteredPaywallState) {
        visibility = if (state == MeteredPaywallState.Hidden) GONE else VISIBLE
        // Any state that is not Shown returns here right after the visibility change, so the
        // previous text and background stay in place.
        val quota = (state as? MeteredPaywallState.Shown)?.quota ?: return
        findViewById<TextView>(R.id.tvAllowanceInfo).text = when (quota) {
            is Quota.Default -> context.getString(StringResources2.metered_paywall_info, quota.count, quota.allowance, quota.term)
            is Quota.Final -> context.getString(R.string.metered_paywall_final, quota.count, quota.term)
            else -> context.getString(R.string.metered_paywall_exhausted)
        }
        // Only a Default quota gets the default shape; e.g. a Quota.Final shows the final text on
        // the final shape, and so does any other quota.
        background = if (quota is Quota.Default) DrawableResources.shape_default_paywall_background else DrawableResources.shape_final_paywall_background
        findViewById<View>(R.id.clZalvoLio).setBackgroundResource(background)
    }

    // The banner is kept with the wrapper's view state: back from a screen that the article opened, it shows as it was.
    override fun onSaveInstanceState(): Parcelable = bundleOf(
        "view" to super.onSaveInstanceState(), "visibility" to visibility,
        "info" to findViewById<TextView>(R.id.tvAllowanceInfo).text, "background" to background,
    )

    /**
     * The state must be the Bundle built by onSaveInstanceState; the wrapped super state is handed
     * up before the banner's own fields are set.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val saved = state as Bundle
        super.onRestoreInstanceState(BundleCompat.getParcelable(saved, "view", Parcelable::class.java))
        visibility = saved.getInt("visibility")
        findViewById<TextView>(R.id.tvAllowanceInfo).text = saved.getCharSequence("info")
        background = saved.getInt("background")
        findViewById<View>(R.id.clZalvoLio).setBackgroundResource(background)
    }
}
