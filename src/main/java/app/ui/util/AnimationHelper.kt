/*
 * Collects view animations that share interpolators, each created lazily and cached in this
 * singleton. scaleIn pops a view up from zero scale with overshoot, scaleOut shrinks and fades a
 * view and then hides it, and slideIn fades a view up from an offset. Each entry point checks the
 * view's current visibility first, so calling it on a view already in the target state does
 * nothing. The listeners restore alpha and scale so the next animation starts from normal values.
 */
package app.ui.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

object AnimationHelper {

    private var fastOutSlowIn: Interpolator? = null
    private var linear: Interpolator? = null
    private var accelerate: Interpolator? = null
    private var overshoot: Interpolator? = null

    /**
     * Milliseconds used by scaleIn and scaleOut. fadeInFrom uses its own 500 ms.
     */
    private var animDuration: Int = 200

    /**
     * Puts scale back to 1 whether the pop-in finishes or is cancelled, so an interrupted
     * animation never leaves the view shrunk.
     */
    class ScaleResetListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationCancel(animation: Animator) {
            view.scaleX = 1.0f
            view.scaleY = 1.0f
        }

        override fun onAnimationEnd(animation: Animator) {
            view.scaleX = 1.0f
            view.scaleY = 1.0f
        }
    }

    /**
     * On end and on cancel, hides the view with GONE and restores alpha and scale to 1, so a later
     * scaleIn or fadeInFrom starts from a full-size, opaque view.
     */
    class FadeOutListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationCancel(animation: Animator) {
            view.alpha = 1.0f
            view.scaleX = 1.0f
            view.scaleY = 1.0f
            view.visibility = View.GONE
        }

        override fun onAnimationEnd(animation: Animator) {
            view.alpha = 1.0f
            view.scaleX = 1.0f
            view.scaleY = 1.0f
            view.visibility = View.GONE
        }
    }

    fun slideIn(view: View, translationY: Int) {
        fadeInFrom(view, translationY, null)
    }

    fun scaleOut(view: View) {
        if (view.visibility == View.GONE) {
            return
        }
        // ViewPropertyAnimator starts on its own. Over 200 ms the view reaches alpha 0 at 60%
        // size, then FadeOutListener sets it GONE.
        view.animate().alpha(0.0f).scaleX(0.6f).scaleY(0.6f).setDuration(animDuration.toLong()).setInterpolator(accelerateInterpolator).setListener(FadeOutListener(view))
    }

    fun scaleIn(view: View) {
        if (!isFullyVisible(view)) {
            // Cancelling first stops a running scaleOut whose listener sets GONE. The VISIBLE
            // assignment that follows then holds.
            view.animate().cancel()
            view.visibility = View.VISIBLE
            view.alpha = 1.0f
            view.scaleX = 0.0f
            view.scaleY = 0.0f
            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(animDuration.toLong()).setInterpolator(overshootInterpolator).setListener(ScaleResetListener(view))
        }
    }

    val accelerateInterpolator: Interpolator?
        get() {
            if (accelerate == null) {
                accelerate = AccelerateInterpolator()
            }
            return accelerate
        }

    /**
     * Alpha is compared exactly, so a view left at alpha 0.5 by an interrupted fade counts as not
     * fully visible and is animated again.
     */
    fun isFullyVisible(view: View): Boolean = view.visibility == View.VISIBLE && view.alpha == 1.0f

    val fastOutSlowInInterpolator: Interpolator?
        get() {
            if (fastOutSlowIn == null) {
                fastOutSlowIn = FastOutSlowInInterpolator()
            }
            return fastOutSlowIn
        }

    val linearInterpolator: Interpolator
        get() {
            if (linear == null) {
                linear = LinearInterpolator()
            }
            return linear!!
        }

    val overshootInterpolator: Interpolator?
        get() {
            if (overshoot == null) {
                overshoot = OvershootInterpolator()
            }
            return overshoot
        }

    /**
     * For example, translationY 100 starts the view transparent and 100 px below its place, then
     * moves it up while fading it in over 500 ms.
     */
    private fun fadeInFrom(view: View, translationY: Int, listener: Animator.AnimatorListener?) {
        if (!isFullyVisible(view)) {
            view.visibility = View.VISIBLE
            view.alpha = 0.0f
            view.translationY = translationY.toFloat()
            view.animate().alpha(1.0f).translationY(0.0f).setInterpolator(fastOutSlowInInterpolator).setDuration(500).setListener(listener).start()
        }
    }
}
