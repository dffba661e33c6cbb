/*
 * Shows a compact player bar for the current podcast episode and drives playback through the host
 * activity's MediaControllerCompat. onStart reads the controller's current metadata and playback
 * state into the views through onConnected, then registers a callback that keeps them updated.
 * onStop unregisters that callback, so updates only arrive while the fragment is started. The
 * play/pause button sends play or pause through the transport controls, the close button asks the
 * host to hide the player, and a tap anywhere else opens the single-podcast screen. The host
 * activity is cast to MediaBrowserHost and NavigationFlowConsumer, so it must implement both.
 */
package app.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import app.config.FlavorConfig
import app.databinding.MiniPlayerBinding
import app.navigation.NavigationFlow
import app.navigation.NavigationFlowConsumer
import app.resource.ids.ColorResources
import app.ui.extensions.viewBinding

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import podcast.data.ImageUrlProcessor

import app.podcast.res.DrawableIds
import app.podcast.res.LayoutIds
import podcast.MediaBrowserHost
import app.podcast.res.ViewIds

import timber.log.Timber

import ui.ImageLoader

@AndroidEntryPoint
class PodcastMiniPlayerFragment : HiltBaseFragment(LayoutIds.fragment_podcast_miniplayer) {

    companion object {
        private val TAG = PodcastMiniPlayerFragment::class.java.simpleName
        fun newInstance(): PodcastMiniPlayerFragment = PodcastMiniPlayerFragment()
    }

    @Inject
    lateinit var imageUrlProcessor: ImageUrlProcessor

    @Inject
    lateinit var flavorConfig: FlavorConfig

    /**
     * Solid surface-variant colour shown while artwork loads. It is assigned in onViewCreated, so
     * updateMetadata must not run before the view exists or this lateinit read throws.
     */
    private lateinit var placeholderDrawable: Drawable

    private var fallbackDrawable: Drawable? = null

    /**
     * Returns the flavor's logo, creating it on first use and reusing it afterwards. If the lookup
     * yields null, it is tried again on the next call.
     */
    private fun loadFallbackDrawable(): Drawable? {
        if (fallbackDrawable == null) {
            fallbackDrawable = AppCompatResources.getDrawable(requireActivity(), flavorConfig.logoRes)
        }
        return fallbackDrawable
    }

    private val binding by viewBinding(MiniPlayerBinding::bind)

    /**
     * Forwards controller changes to the same update methods that onConnected calls directly, so
     * both paths render the bar the same way.
     */
    private val mediaControllerCallback = object : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            metadata?.description?.let { Timber.d("Received metadata state change to mediaId= %s  song= %s", it.mediaId, it.title) }
            updateMetadata(metadata)
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
            Timber.d("Received playback state change to state %s", state.state)
            updatePlaybackState(state)
        }
    }

    /**
     * Hides the mini player through the host. It does nothing when the fragment is detached or the
     * activity is finishing, and the cast throws if the host does not implement MediaBrowserHost.
     */
    private fun closeHost() {
        val hostActivity = activity
        if (hostActivity != null && !hostActivity.isFinishing) {
            (hostActivity as MediaBrowserHost).hidePlaybackControls()
        }
    }

    private fun updateMetadata(metadata: MediaMetadataCompat?) {
        Timber.d("onMetadataChanged %s", metadata)
        if (activity == null) {
            Timber.w("onMetadataChanged called when getActivity null, this should not happen if the callback was properly unregistered. Ignoring.")
            return
        }
        // Null metadata leaves the previous title, artist and art in place.
        if (isAdded && metadata != null) {
            val description = metadata.description
            if (description != null) {
                binding.titleText.text = description.title
                binding.artistText.text = description.subtitle

                val artUrl = description.iconUri
                // A null iconUri becomes an empty string, so a null URI and an empty URI both take
                // the fallback branch below.
                val artUrlString = artUrl?.toString().orEmpty()

                if (!TextUtils.isEmpty(artUrlString)) {
                    // Undoes any earlier fallback look: the placeholder is set, the black
                    // background is removed and the image is cropped to fill, before the loader
                    // cross-fades in the artwork.
                    binding.albumArt.apply {
                        setImageDrawable(placeholderDrawable)
                        background = null
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                    val processedUrl = imageUrlProcessor.process(artUrlString)

                    ImageLoader.with(this).load(processedUrl)
                        .placeholder(placeholderDrawable)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.albumArt)
                } else {
                    // With no artwork, the flavor logo is shown whole and centred on black instead
                    // of being cropped.
                    binding.albumArt.apply {
                        setImageDrawable(loadFallbackDrawable())
                        setBackgroundColor(Color.BLACK)
                        scaleType = ImageView.ScaleType.FIT_CENTER
                    }
                }
            } else {
                Timber.w("Metadata description is null =/")
            }
        }
    }

    /**
     * Reads the live state from the controller at click time rather than trusting the icon shown.
     * With no controller the state counts as STATE_NONE, so the tap requests play. States in
     * neither list, such as STATE_ERROR, do nothing.
     */
    private fun onPlayPauseClicked(view: View) {
        val activity = activity ?: return
        val mediaController = MediaControllerCompat.getMediaController(activity)
        val state = mediaController?.playbackState?.state ?: PlaybackStateCompat.STATE_NONE
        Timber.d("Button pressed, in state %s", state)
        if (view.id == ViewIds.btnMiniPlayerPlayPause) {
            Timber.d("Play button pressed, in state %s", state)
            when (state) {
                PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_PAUSED -> startPlayback()
                PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_CONNECTING -> pausePlayback()
            }
        }
    }

    @SuppressLint("SwitchIntDef")
    private fun updatePlaybackState(state: PlaybackStateCompat?) {
        Timber.d("onPlaybackStateChanged %s", state)
        val activity = activity
        if (activity == null) {
            Timber.w(TAG, "onPlaybackStateChanged called when getActivity null, this should not happen if the callback was properly unregistered. Ignoring.")
            return
        }
        if (state == null) {
            return
        }
        // Only STOPPED and PAUSED show the play icon. Every other state, including NONE, BUFFERING
        // and ERROR, leaves showPlay false and shows pause.
        var showPlay = false
        when (state.state) {
            PlaybackStateCompat.STATE_PLAYING -> showPlay = false
            PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.STATE_PAUSED -> showPlay = true
            // Errors are also shown to the user as a long toast with the controller's message.
            PlaybackStateCompat.STATE_ERROR -> {
                Timber.w("Error code %s, error message: %s", state.errorCode, state.errorMessage)
                Toast.makeText(activity, state.errorMessage, Toast.LENGTH_LONG).show()
            }
        }
        if (showPlay) {
            binding.playPauseButton.setImageResource(DrawableIds.ic_mini_player_play)
        } else {
            binding.playPauseButton.setImageResource(DrawableIds.ic_mini_player_pause)
        }
    }

    /**
     * Opens the single-podcast flow with the controller's current description. That description is
     * null when there is no controller or no metadata.
     */
    private fun openNowPlaying() {
        val activity = activity ?: return
        val mediaController = MediaControllerCompat.getMediaController(activity)
        val item = mediaController?.metadata?.description
        (requireActivity() as NavigationFlowConsumer).consume(
            NavigationFlow.SinglePodcastFlow(
                openedFromCard = false,
                isMiniPlayerVisible = true,
                mediaDescription = item
            )
        )
    }

    /**
     * Returns silently when the fragment is detached or the activity has no controller.
     * startPlayback below follows the same rule.
     */
    private fun pausePlayback() {
        val controller = activity ?: return
        val mediaController = MediaControllerCompat.getMediaController(controller)
        mediaController?.transportControls?.pause()
    }

    private fun startPlayback() {
        val controller = activity ?: return
        val mediaController = MediaControllerCompat.getMediaController(controller)
        mediaController?.transportControls?.play()
    }

    /**
     * Paints the current state before registering the callback, because the callback only reports
     * later changes.
     */
    fun onConnected() {
        val controller = activity ?: return
        val mediaController = MediaControllerCompat.getMediaController(controller)
        Timber.d("MiniPlayerControlsFragment:onConnected, mediaController==null? %s", mediaController == null)
        if (mediaController != null) {
            updateMetadata(mediaController.metadata)
            updatePlaybackState(mediaController.playbackState)
            mediaController.registerCallback(mediaControllerCallback)
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.d("fragment.onStart")
        // Without a controller nothing is registered for this start. onStop copes with that case
        // because its unregister call is null-safe.
        if (MediaControllerCompat.getMediaController(requireActivity()) != null) {
            onConnected()
        }
    }

    override fun onStop() {
        super.onStop()
        Timber.d("fragment.onStop")
        val mediaController = MediaControllerCompat.getMediaController(requireActivity())
        mediaController?.unregisterCallback(mediaControllerCallback)
    }

    /**
     * placeholderDrawable must be set here before onStart can reach updateMetadata.
     */
    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        placeholderDrawable = ColorDrawable(ContextCompat.getColor(requireActivity(), ColorResources.colorSurfaceVariant))
        binding.playPauseButton.setOnClickListener { onPlayPauseClicked(it) }
        binding.closeButton.setOnClickListener { closeHost() }
        binding.root.setOnClickListener { openNowPlaying() }
    }
}
