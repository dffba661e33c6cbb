/*
 * Shows a swipeable full-screen pager of the photos passed in navigation arguments, with a "Photo
 * n of m" counter that fades in and out and system bars that hide themselves. onViewCreated
 * registers a window-focus listener, schedules a hide, sets up the system UI and then builds the
 * pager. Page changes update the counter and replay its fade. A main-looper Handler hides the bars
 * three seconds after the view is created or focus returns, and each reschedule first clears
 * pending messages, so at most one hide is queued. The fragment acts as its pages'
 * VisibilityListener: a scale above 1 locks swiping and removes the counter.
 */
package com.jaltevio.gallery.detail

import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.gallery.binding.FragmentPhotoDetailBinding
import app.photogallery.PhotoGalleryLayouts
import app.ui.extensions.viewBinding
import com.jaltevio.domain.model.ImageContentType
import com.jaltevio.sharedui.OnBackPressedDelegate
import java.util.Locale
import java.util.concurrent.TimeUnit

class PhotoDetailFragment : BaseFragment(PhotoGalleryLayouts.fragment_photo_detail), VisibilityListener {
    private val bindingDelegate by viewBinding(FragmentPhotoDetailBinding::bind)
    private val navArgs: PhotoDetailFragmentArgs by navArgs()
    private val backPressedDelegate = OnBackPressedDelegate()
    /**
     * Nullable so that buildPageTitle returns an empty string until onViewCreated fills the list
     * from navArgs.
     */
    private var images: ArrayList<ImageContentType>? = null

    companion object {
        /**
         * Three seconds serves both as the delay before the counter fades out and as the delay
         * before the bars hide.
         */
        private val autoHideDelayMillis = TimeUnit.SECONDS.toMillis(3)
    }

    /**
     * Lazy, so counterView is only looked up once a view exists; it waits three seconds and then
     * fades out over one second.
     */
    private val fadeOutAnimator by lazy {
        ObjectAnimator.ofFloat(bindingDelegate.counterView, "alpha", 1f, 0f).apply {
            duration = 1000L
            startDelay = autoHideDelayMillis
        }
    }

    private val fadeInAnimator by lazy {
        ObjectAnimator.ofFloat(bindingDelegate.counterView, "alpha", 0f, 1f).apply { duration = 500L }
    }

    /**
     * Ignores the message contents; any delivered message hides the bars, and only what 0 is ever
     * sent or removed.
     */
    private val hideHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            hideSystemBars()
        }
    }

    /**
     * The fade-in takes 500 ms, while the fade-out starts only after 3000 ms, so the counter
     * appears fully before it disappears.
     */
    private fun startFadeAnimations() {
        fadeInAnimator.start()
        fadeOutAnimator.start()
    }

    /**
     * Clearing first keeps a single pending hide, so repeated focus gains restart the three-second
     * countdown instead of stacking hides.
     */
    private fun scheduleHide() {
        cancelScheduledHide()
        hideHandler.sendEmptyMessageDelayed(0, autoHideDelayMillis)
    }

    /**
     * Position is zero-based, so position 2 of 5 images gives "Photo 3 of 5". The fixed UK locale
     * keeps number formatting independent of the device locale.
     */
    private fun buildPageTitle(position: Int): String {
        val images = images ?: return ""

        return if (images.isNotEmpty()) String.format(Locale.UK, "Photo %1\$d of %2\$d", position + 1, images.size) else ""
    }

    private val decorView: View by lazy { requireActivity().window.decorView }

    /**
     * The start page is selected before the callback is registered, so that first selection does
     * not update the counter; onViewCreated sets the text and starts the fade itself.
     */
    private fun setupPager(images: ArrayList<ImageContentType>, startPosition: Int) {
        val adapter = ImagePagerAdapter(this, images, this)
        bindingDelegate.photoPager.adapter = adapter
        bindingDelegate.photoPager.setCurrentItem(startPosition, false)
        bindingDelegate.photoPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                bindingDelegate.counterView.text = buildPageTitle(position)
                startFadeAnimations()
            }
        })
    }

    /**
     * Turns off light status-bar appearance, then replays the counter fade whenever navigation
     * becomes visible again: on API 30+ through the insets, and below that when the
     * HIDE_NAVIGATION flag is cleared.
     */
    private fun setupSystemUi() {
        WindowInsetsControllerCompat(
            requireActivity().window,
            requireActivity().window.decorView
        ).isAppearanceLightStatusBars = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            decorView.setOnApplyWindowInsetsListener { v, insets ->
                val result = v.onApplyWindowInsets(insets)
                if (result.isVisible(WindowInsets.Type.navigationBars())) {
                    startFadeAnimations()
                }
                result
            }
        } else {
            decorView.setOnSystemUiVisibilityChangeListener {
                if ((it and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                    startFadeAnimations()
                }
            }
        }
        // Starts with the bars shown; the hide scheduled earlier in onViewCreated hides them three
        // seconds later.
        showSystemBars()
    }

    /**
     * A scale above 1 means zoomed in, so swiping is disabled and the counter is removed from
     * layout; a scale of 1 or less restores both.
     */
    override fun onScaleChanged(scale: Float) {
        if (scale > 1) {
            bindingDelegate.photoPager.isUserInputEnabled = false
            bindingDelegate.counterView.visibility = View.GONE
        } else {
            bindingDelegate.photoPager.isUserInputEnabled = true
            bindingDelegate.counterView.visibility = View.VISIBLE
        }
    }

    /**
     * Below API 30 these flags lay content out full-screen and hide the status bar, but navigation
     * stays visible because HIDE_NAVIGATION is absent.
     */
    override fun showSystemBars() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)

            decorView.windowInsetsController?.show(WindowInsets.Type.navigationBars())
        } else {
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    /**
     * On API 30+ this hides both status and navigation bars and lets a swipe show them
     * temporarily; older versions add HIDE_NAVIGATION and IMMERSIVE to the flags.
     */
    override fun hideSystemBars() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)

            decorView.windowInsetsController?.apply {
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsets.Type.systemBars())
            }
        } else {
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE
        }
    }

    private fun cancelScheduledHide() {
        hideHandler.removeMessages(0)
    }

    /**
     * Gaining focus restarts the three-second hide, and losing focus drops any pending hide, so
     * the bars stay put while another window has focus.
     */
    private val windowFocusListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
        if (hasFocus) scheduleHide() else cancelScheduledHide()
    }

    /**
     * Removes the focus listener and any queued hide before the view goes away, so a delayed
     * message cannot act on a torn-down screen.
     */
    override fun onDestroyView() {
        view?.viewTreeObserver?.removeOnWindowFocusChangeListener(windowFocusListener)
        cancelScheduledHide()
        super.onDestroyView()
    }

    override fun onDestroy() {
        cancelScheduledHide()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeWindowFocus(view)
        scheduleHide()
        setupSystemUi()

        // Navigation args set both the start page and the image list; the counter is set here
        // because the pager callback misses the initial page.
        val photoPosition = navArgs.position
        images = navArgs.photos.toCollection(ArrayList())

        bindingDelegate.counterView.text = buildPageTitle(photoPosition)
        setupPager(images!!, photoPosition)
        startFadeAnimations()
        // Back pops this destination off the navigation back stack through the delegate.
        registerBackCallback(activity, lifecycle) {
            findNavController().popBackStack()
        }
    }

    private fun observeWindowFocus(view: View) {
        // Schedules hiding of the system bars while the window has focus
        view.viewTreeObserver?.addOnWindowFocusChangeListener(windowFocusListener)
    }

    fun registerBackCallback(activity: FragmentActivity?,
                             lifecycle: Lifecycle,
                             onBackPressed: () -> Unit) {
        backPressedDelegate.attach(activity, lifecycle, onBackPressed)
    }
}
