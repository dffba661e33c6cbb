/*
 * Builds a small filled circle used as a live marker, plus an animator that makes a drawable pulse
 * by cycling its alpha.
 */
package app.ui.util

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.animation.Interpolator

import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import app.resource.ids.ColorResources
import app.resource.ids.DimenResources

object LiveIndicator {
    /**
     * One interpolator is created on first use and shared by every pulse animator.
     */
    private val interpolatorLazy: Lazy<Interpolator> = lazy { FastOutSlowInInterpolator() }
    private val interpolator: Interpolator
        get() = interpolatorLazy.value

    fun createLiveDrawable(ctx: Context): Drawable {
        val drawable = ShapeDrawable(OvalShape())
        drawable.paint.color = ContextCompat.getColor(ctx, ColorResources.colorLiveBreaking)
        val liveSize = ctx.resources.getDimensionPixelSize(DimenResources.liveCircleSize)
        // Giving both intrinsic sizes the same dimension makes the oval a circle when it is drawn
        // at its intrinsic bounds.
        return drawable.apply { 
            intrinsicWidth = liveSize
            intrinsicHeight = liveSize
        }
    }

    /**
     * Animates the drawable's alpha from 0 to 255 over 500 ms and back, repeating forever, so one
     * full pulse takes 1000 ms. The caller must start the animator and cancel it to stop.
     */
    fun createPulseAnimator(target: Drawable?): ObjectAnimator {
        val animator = ObjectAnimator.ofPropertyValuesHolder(target, PropertyValuesHolder.ofInt("alpha", 0, 255))
        animator.target = target
        animator.duration = 500
        animator.repeatMode = ValueAnimator.REVERSE
        animator.interpolator = interpolator
        animator.repeatCount = ValueAnimator.INFINITE
        return animator
    }
}
