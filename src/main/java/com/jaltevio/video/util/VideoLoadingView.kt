/*
 * A full-size, centred placeholder that inflates a layout holding a progress bar, gives the bar an
 * indeterminate circular drawable tinted with the theme's primary colour, and is switched on and
 * off with show and hide.
 */
package com.jaltevio.video.util

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.res.ResourcesCompat
import me.zhanghai.android.materialprogressbar.IndeterminateCircularProgressDrawable
import app.resource.ids.ColorResources
import app.video.player.VideoPlayerIds
import app.video.player.VideoPlayerLayouts

class VideoLoadingView @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private var progressBar: ProgressBar? = null

    init {
        initView()
    }

    /**
     * Inflating with attachToRoot true adds the placeholder's views to this layout and returns
     * this view, so the progress bar is looked up among them.
     */
    private fun initView() {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        gravity = Gravity.CENTER

        val view = LayoutInflater.from(context).inflate(VideoPlayerLayouts.video_loading_placeholder, this, true)
        progressBar = view.findViewById(VideoPlayerIds.video_loading_progressbar)
        setupProgressDrawable()
    }

    private fun setupProgressDrawable() {
        val circularProgressDrawable = IndeterminateCircularProgressDrawable(context)
        circularProgressDrawable.setUseIntrinsicPadding(false)
        // SRC_IN keeps the drawable's shape and replaces its colour with colorPrimary from the
        // current theme.
        circularProgressDrawable.setColorFilter(
            ResourcesCompat.getColor(resources, ColorResources.colorPrimary, context.theme),
            PorterDuff.Mode.SRC_IN
        )
        // Throws if the inflated layout has no view with the progress bar id.
        progressBar!!.indeterminateDrawable = circularProgressDrawable
    }

    fun hide() {
        // GONE, unlike INVISIBLE, also frees the space the view took in its parent's layout.
        visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }
}
