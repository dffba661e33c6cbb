/*
 * Fullscreen podcast player screen that turns taps and seek-bar drags into PlayerEvent values and
 * applies incoming labels and side effects to its views. All outgoing events pass through one
 * publish subject, which consumers reach through events(). Labels arrive through render() and
 * one-off updates through handleSideEffect(). The Connected side effect attaches the control
 * listeners, so the buttons send nothing until it arrives. Every exit path (toolbar, back press,
 * or Reset) goes through popWithResult, which posts a fragment result before popping the back
 * stack.
 */
package com.jaltevio.podcast.ui.player.fullscreen

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.text.Html
import android.text.Spanned
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import com.arkivanov.mvikotlin.core.rx.Disposable
import com.arkivanov.mvikotlin.core.rx.Observer
import com.arkivanov.mvikotlin.core.rx.internal.PublishSubject
import com.arkivanov.mvikotlin.core.rx.internal.Subject
import com.arkivanov.mvikotlin.core.utils.internal.InternalMviKotlinApi
import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import podcast.MediaBrowserParentActivity
import com.jaltevio.podcast.R
import app.databinding.PlayerBinding as FragmentPodcastPlayerBinding
import com.jaltevio.sharedui.OnBackPressedDelegate
import app.config.FlavorConfig
import dagger.hilt.android.AndroidEntryPoint
import app.ui.extensions.viewBinding
import display.ScreenUtils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import app.resource.ids.ColorResources
import ui.ImageLoader
import app.ui.util.SnackbarHelper
import app.ui.util.ToolbarUtils
import com.jaltevio.podcast.ui.player.fullscreen.PodcastPlayer as BaseFragmentWithToolbar

/**
 * Implements ViewEvents and ViewRenderer so an MVI consumer can subscribe to PlayerEvent values
 * and push labels back; render(Any) casts to Label, so any other value type throws
 * ClassCastException.
 */
@OptIn(InternalMviKotlinApi::class)
@AndroidEntryPoint
class PodcastPlayerFragment : PodcastPlayerHiltBaseFragment(R.layout.fragment_podcast_player), ViewEvents<PlayerEvent>, ViewRenderer<Any> {

    /**
     * Dispatcher handed to the toolbar styling in onViewCreated; it is injected by Hilt, and
     * reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var ioContext: CoroutineDispatcher

    /**
     * Supplies logoRes, the drawable shown and blurred when an episode has no artwork.
     */
    @Inject
    lateinit var flavorConfig: FlavorConfig

    /**
     * Set to true by showPauseIcon and to false by showEnded and showClosed.
     */
    private var isPlaying = false
    private val binding by viewBinding(FragmentPodcastPlayerBinding::bind)
    /**
     * Supplies mediaDescription and openedFromCard for SetupPodcastPlayer, and
     * isMiniPlayerVisible, which decides whether the mini player is hidden and is echoed back in
     * the fragment result.
     */
    private val args: PodcastPlayerFragmentArgs by navArgs()
    private val viewModel: PodcastPlayerViewModel by viewModels()
    /**
     * Attached in onViewCreated against the fragment lifecycle, routing back presses to
     * popWithResult.
     */
    private val onBackPressedDelegate = OnBackPressedDelegate()
    /**
     * A PublishSubject, so an observer only sees events sent after it subscribes.
     */
    private val eventRelay: Subject<PlayerEvent> = PublishSubject()
    /**
     * Cache for placeholder(), loaded on first use and reused, so repeated calls in setImage
     * return the same Drawable instance.
     */
    private var placeholderImage: Drawable? = null

    /**
     * Fills the main image and a blurred copy behind it in the background view; a null or empty
     * URL, e.g. artUrl "", takes the first branch and shows the flavor logo on black, blurring the
     * logo too.
     */
    private fun setImage(imageUrl: String?) {
        if (imageUrl.isNullOrEmpty()) {
            binding.mainImage.setImageDrawable(placeholder())
            binding.mainImage.setBackgroundColor(Color.BLACK)
            binding.mainImage.scaleType = ImageView.ScaleType.FIT_CENTER
            // Throws if the logo resource cannot be resolved, because placeholder() may return
            // null.
            loadImage(placeholder()!!)
        } else {
            // A flat surface-variant colour fills the main image while the network image loads.
            val placeholder = ColorDrawable(ContextCompat.getColor(requireContext(), ColorResources.colorSurfaceVariant))
            binding.mainImage.setImageDrawable(placeholder)
            binding.mainImage.background = null
            binding.mainImage.scaleType = ImageView.ScaleType.FIT_CENTER

            ImageLoader.with(this)
                .s(imageUrl)
                .U(placeholder)
                .E0(DrawableTransitionOptions.withCrossFade())
                .v0(binding.mainImage)
            // The same URL is loaded a second time, here into the blurred background through
            // loadImage.
            loadImage(imageUrl)
        }
    }

    /**
     * Accepts either a URL string or a Drawable, applies a BlurTransformation of radius 20, and
     * targets the background view from imageView(), which is created on the first call.
     */
    private fun loadImage(source: Any?) {
        ImageLoader.with(this)
            .G(source)
            .c0(0.1f)
            .f0(BlurTransformation(20))
            .E0(DrawableTransitionOptions.withCrossFade())
            .v0(imageView())
    }

    /**
     * Read-only mode disables the skip, seek and seek-bar controls but leaves play/pause
     * untouched; a later SetSkipNextVisible or SetSkipPreviousVisible can re-enable those buttons,
     * so the order of side effects decides the final state.
     */
    private fun setReadOnlyMode(mode: Boolean) {
        binding.skipNextButton.isEnabled = mode.not()
        binding.skipPreviousButton.isEnabled = mode.not()
        binding.seekBackwardButton.isEnabled = mode.not()
        binding.seekForwardButton.isEnabled = mode.not()
        binding.seekBar.isEnabled = mode.not()
    }

    /**
     * Only the enabled state changes; the button remains laid out and visible.
     */
    private fun setSkipPreviousVisible(visible: Boolean) {
        binding.skipPreviousButton.isEnabled = visible
    }

    private fun setSkipNextVisible(visible: Boolean) {
        binding.skipNextButton.isEnabled = visible
    }

    /**
     * Looks up the activity's media controller once and captures it in every listener, so clicks
     * keep sending that controller until Connected runs again; each call replaces the listeners
     * rather than adding more.
     */
    private fun setupControls() {
        val mediaController = MediaControllerCompat.getMediaController(requireActivity())
        binding.playPauseButton.setOnClickListener { view -> playPauseClicked(this@PodcastPlayerFragment, mediaController, view) }
        binding.seekForwardButton.setOnClickListener { view -> seekForwardClicked(this@PodcastPlayerFragment, mediaController, view) }
        binding.seekBackwardButton.setOnClickListener { view -> seekBackwardClicked(this@PodcastPlayerFragment, mediaController, view) }
        binding.skipNextButton.setOnClickListener { view -> skipNextClicked(this@PodcastPlayerFragment, mediaController, view) }
        binding.skipPreviousButton.setOnClickListener { view -> skipPreviousClicked(this@PodcastPlayerFragment, mediaController, view) }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress is in milliseconds and fromUser is ignored, so programmatic updates
                // move the label too; e.g. 95_500 becomes 95 seconds, shown as 01:35.
                binding.startTimeText.text = DateUtils.formatElapsedTime((progress / 1_000).toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Sent when a drag begins; the chosen position is only sent on release.
                sendEvent(PlayerEvent.Idle)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Carries the released position in the same millisecond units as the seek bar's
                // max.
                sendEvent(PlayerEvent.OnSeekBarStopTouched(mediaController, seekBar.progress))
            }
        })
    }

    /**
     * Play/pause stays disabled until showPauseIcon, showEnded or showClosed re-enables it.
     */
    private fun showLoading() {
        binding.playPauseButton.isEnabled = false
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun showPauseIcon() {
        binding.playPauseButton.setImageResource(R.drawable.ic_pod_pause)
        binding.playPauseButton.isEnabled = true
        binding.progressBar.visibility = View.GONE
        isPlaying = true
    }

    private fun showEnded() {
        binding.playPauseButton.setImageResource(R.drawable.ic_pod_play)
        binding.playPauseButton.isEnabled = true
        binding.progressBar.visibility = View.GONE
        isPlaying = false
    }

    private fun showClosed() {
        binding.playPauseButton.setImageResource(R.drawable.ic_pod_play)
        binding.playPauseButton.isEnabled = true
        binding.progressBar.visibility = View.GONE
        isPlaying = false
    }

    private fun setMediaDescription(title: CharSequence?, description: CharSequence?, publishedDate: String?) {
        binding.titleText.text = title
        // A null description is shown as empty text.
        binding.descriptionText.text = description?.toString().orEmpty().toSpanned()
        // Needed for links in the parsed HTML description to respond to taps.
        binding.descriptionText.movementMethod = LinkMovementMethod.getInstance()
        // INVISIBLE rather than GONE keeps the date's space in the layout, so nothing shifts when
        // a date is missing.
        if (publishedDate == null) {
            binding.publishedDateText.visibility = View.INVISIBLE
        } else {
            binding.publishedDateText.visibility = View.VISIBLE
            binding.publishedDateText.text = publishedDate
        }
    }

    /**
     * Casts the host to MediaBrowserParentActivity, so hosting this fragment in any other activity
     * throws ClassCastException; the width of the ScreenUtils bounds is sent along with the
     * navigation arguments.
     */
    private fun loadPodcast() {
        sendEvent(PlayerEvent.SetupPodcastPlayer(
            (activity as MediaBrowserParentActivity).mediaBrowser,
            args.mediaDescription,
            args.openedFromCard,
            ScreenUtils.getScreenBounds(requireActivity()).width()
        ))
    }

    /**
     * Public so the companion click helpers and the seek listener feed the same relay.
     */
    fun sendEvent(event: PlayerEvent) = eventRelay.onNext(event)

    override fun events(observer: Observer<PlayerEvent>): Disposable = eventRelay.subscribe(observer)

    override fun render(value: Any) = render(value as BaseFragmentWithToolbar.Label)

    /**
     * Paused sends SetupPodcastPlayer through loadPodcast, Stopped shows the pause icon, and Ready
     * changes nothing; the when is exhaustive, so a new Label subtype must be handled here.
     */
    fun render(model: BaseFragmentWithToolbar.Label) {
        when (model) {
            is BaseFragmentWithToolbar.Label.Loading -> showLoading()
            BaseFragmentWithToolbar.Label.Ready -> Unit
            is BaseFragmentWithToolbar.Label.Error -> showError(model.errorMessage)
            BaseFragmentWithToolbar.Label.Paused -> loadPodcast()
            BaseFragmentWithToolbar.Label.Stopped -> showPauseIcon()
            BaseFragmentWithToolbar.Label.Ended -> showEnded()
            BaseFragmentWithToolbar.Label.Closed -> showClosed()
        }
    }

    private fun setSeekBarProgress(progress: Int) {
        binding.seekBar.progress = progress
    }

    /**
     * Looks the controller up again rather than reusing the one captured in setupControls, and
     * sends UnregisterCallback before the superclass tears down.
     */
    override fun onDestroy() {
        val mediaController = MediaControllerCompat.getMediaController(requireActivity())
        sendEvent(PlayerEvent.UnregisterCallback(mediaController))
        super.onDestroy()
    }

    /**
     * Order of steps: style the toolbar, hand this view to the view model with the view lifecycle,
     * hide the mini player if the caller had it showing, then attach the back handler.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ToolbarUtils.stylePodcastPlayerToolbar(
            requireActivity() as AppCompatActivity,
            lifecycleScope,
            ioContext,
            binding.root,
            binding.toolbar
        ) { popWithResult() }

        viewModel.onViewCreated(this, viewLifecycleOwner.essentyLifecycle())
        if (args.isMiniPlayerVisible) {
            (activity as MediaBrowserParentActivity).hideMiniPlayer()
        }

        // Back press and toolbar navigation share popWithResult, so the fragment result is always
        // posted before leaving.
        attachBackPressed(activity, lifecycle) { popWithResult() }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs only when saved state exists, so a first creation skips reconnecting here.
        if (savedInstanceState != null) {
            viewModel.restoreConnection((activity as MediaBrowserParentActivity).mediaBrowser, (activity as MediaBrowserParentActivity).onConnected())
        }
    }

    /**
     * Disconnected asks to load the podcast with the current controller, Connected attaches the
     * control listeners, and Reset leaves the screen.
     */
    fun handleSideEffect(sideEffect: BaseFragmentWithToolbar.PlayerSideEffect) {
        when (sideEffect) {
            BaseFragmentWithToolbar.PlayerSideEffect.Reset -> popWithResult()
            BaseFragmentWithToolbar.PlayerSideEffect.Connected -> setupControls()
            BaseFragmentWithToolbar.PlayerSideEffect.Disconnected -> sendEvent(PlayerEvent.LoadPodcast(MediaControllerCompat.getMediaController(requireActivity())))
            is BaseFragmentWithToolbar.PlayerSideEffect.SetSeekBarProgress -> setSeekBarProgress(sideEffect.currentPosition)
            is BaseFragmentWithToolbar.PlayerSideEffect.SetSeekBarDuration -> setSeekBarDuration(sideEffect.duration)
            is BaseFragmentWithToolbar.PlayerSideEffect.SetImage -> setImage(sideEffect.artUrl)
            is BaseFragmentWithToolbar.PlayerSideEffect.SetMediaDescription -> setMediaDescription(sideEffect.title, sideEffect.description, sideEffect.formattedDate)
            is BaseFragmentWithToolbar.PlayerSideEffect.SetSkipPreviousVisible -> setSkipPreviousVisible(sideEffect.visible)
            is BaseFragmentWithToolbar.PlayerSideEffect.SetSkipNextVisible -> setSkipNextVisible(sideEffect.visible)
            is BaseFragmentWithToolbar.PlayerSideEffect.SetReadOnlyMode -> setReadOnlyMode(sideEffect.readOnlyMode)
        }
    }

    private fun setSeekBarDuration(duration: Int) {
        // Max shares the seek bar's millisecond units; e.g. a duration of 3_725_000 gives 3725
        // seconds, shown as 1:02:05.
        binding.seekBar.max = duration
        binding.endTimeText.text = DateUtils.formatElapsedTime((duration / 1_000).toLong())
    }

    private fun showError(message: String?) = SnackbarHelper.showError(binding.root, message)

    fun attachBackPressed(activity: FragmentActivity?, lifecycle: Lifecycle, onBackPressed: () -> Unit) =
        onBackPressedDelegate.attach(activity, lifecycle, onBackPressed)

    private fun popWithResult() {
        // Posted on the activity's fragment manager under podcasts_request, with podcasts_result
        // echoing whether the mini player was visible on entry, the same flag onViewCreated used
        // to hide it.
        requireActivity().supportFragmentManager.setFragmentResult("podcasts_request", bundleOf("podcasts_result" to args.isMiniPlayerVisible))
        findNavController().popBackStack()
    }

    // Background image view kept as the root's first child, created on first use.
    private fun imageView(): ImageView {
        // The root must have a child at index 0; with an empty root, getChildAt yields null and
        // this assignment throws.
        val view: View = binding.root.getChildAt(0)
        // Any ImageView in that position is reused as the background, including one declared in
        // the layout.
        val imageView: ImageView = if (view is ImageView) {
            view
        } else {
            ImageView(activity).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                )
                adjustViewBounds = true
                // FIT_XY stretches the blurred art to fill the root regardless of aspect ratio.
                scaleType = ImageView.ScaleType.FIT_XY
            }.also {
                // Index 0 draws it behind every other child and lets the next call find it again.
                binding.root.addView(it, 0)
            }
        }
        return imageView
    }

    /**
     * API 24 and later take an explicit mode flag; FROM_HTML_MODE_LEGACY matches the behaviour of
     * the deprecated one-argument call used below.
     */
    private fun String.toSpanned(): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }

    private fun placeholder(): Drawable? {
        if (placeholderImage == null) {
            placeholderImage = AppCompatResources.getDrawable(requireActivity(), flavorConfig.logoRes)
        }
        return placeholderImage
    }

    /**
     * Each helper ignores the clicked view and wraps the controller captured in setupControls into
     * its PlayerEvent.
     */
    private companion object {
        private fun playPauseClicked(fragment: PodcastPlayerFragment, mediaController: MediaControllerCompat, view: View) = fragment.sendEvent(PlayerEvent.OnPlayOrPauseButtonClicked(mediaController))

        private fun seekForwardClicked(fragment: PodcastPlayerFragment, mediaController: MediaControllerCompat, view: View) = fragment.sendEvent(PlayerEvent.OnSeekForwardClicked(mediaController))

        private fun seekBackwardClicked(fragment: PodcastPlayerFragment, mediaController: MediaControllerCompat, view: View) = fragment.sendEvent(PlayerEvent.OnSeekBackwardClicked(mediaController))
        private fun skipNextClicked(fragment: PodcastPlayerFragment, mediaController: MediaControllerCompat, view: View) = fragment.sendEvent(PlayerEvent.OnSkipToNextClicked(mediaController))
        private fun skipPreviousClicked(fragment: PodcastPlayerFragment, mediaController: MediaControllerCompat, view: View) = fragment.sendEvent(PlayerEvent.OnSkipToPreviousClicked(mediaController))
    }
}
