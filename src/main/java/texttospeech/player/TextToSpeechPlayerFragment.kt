/*
 * Runs the text-to-speech player screen. Each PlaybackState it receives chooses which of the
 * playable, loading and error view groups is visible. Taps on the buttons become
 * TextToSpeechPlayerEvent values that are pushed through a relay, and observers attach to that
 * relay through subscribe. In onViewCreated the fragment hands itself and its view lifecycle to
 * the view model. Several render branches also call the view model's pause, play or loadArticle,
 * so a state change updates the UI and also drives playback.
 */
package texttospeech.player

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import app.observable.Disposable
import app.observable.Observer2
import app.resource.ids.ColorResources
import ui.ImageLoader
import com.jaltevio.app.ui.extensions.hide
import com.jaltevio.app.ui.extensions.show
import app.ui.extensions.viewBinding
import com.jaltevio.texttospeech.R
import com.jaltevio.texttospeech.TextToSpeechParentActivity
import com.jaltevio.texttospeech.data.model.TextToSpeechMetadata
import com.jaltevio.texttospeech.databinding.FragmentTexttospeechPlayerBinding
import com.jaltevio.texttospeech.ui.TextToSpeechPlayerViewModel
import hooks.registerFragment
import logging.Logger
import subjects.relay
import view.EventConsumer
import view.EventObserver

class TextToSpeechPlayerFragment : BaseFragment(R.layout.fragment_texttospeech_player), EventObserver<PlaybackState>, EventConsumer<TextToSpeechPlayerEvent> {

    companion object {
        const val TAG = "TextToSpeechPlayerFragment"
        fun newInstance() = TextToSpeechPlayerFragment()
    }

    private val binding by viewBinding(FragmentTexttospeechPlayerBinding::bind)
    private val viewModel by viewModels<TextToSpeechPlayerViewModel>()

    init {
        registerFragment(this)
    }

    private val eventRelay = relay<TextToSpeechPlayerEvent>()
    /**
     * This is set in onViewCreated. If render reaches showPlayingState before then, reading it
     * throws because the property is lateinit.
     */
    private lateinit var placeholderDrawable: Drawable

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        placeholderDrawable = ColorDrawable(ContextCompat.getColor(requireActivity(), ColorResources.colorSurfaceVariant))
        // The fragment renders states and also emits events, and it is passed with the view
        // lifecycle, not the fragment's own lifecycle.
        viewModel.onViewCreated(this, viewLifecycleOwner.essentyLifecycle())

        binding.closeButton.setOnClickListener { closePlayer() }
        binding.playPauseButton.setOnClickListener { onPlayPauseClicked() }
    }

    /**
     * Three branches also call the view model: Buffering calls pause, Completed calls play, and
     * ReadyToPlay calls loadArticle. Paused and Idle produce the same loading layout.
     */
    override fun render(model: PlaybackState) {
        when (model) {
            PlaybackState.Paused -> showInitialState()
            PlaybackState.Idle -> onLoading()
            PlaybackState.Buffering -> showPausedState()
            is PlaybackState.Error -> showErrorState()
            PlaybackState.Completed -> showPausedStateUi()
            is PlaybackState.ReadyToPlay -> showPlayingState(model.articleId, model.articleTitle, model.metadata)
        }
    }

    /**
     * Every event goes through the relay, so only observers that have subscribed through subscribe
     * receive it.
     */
    fun dispatch(event: TextToSpeechPlayerEvent) {
        eventRelay.onNext(event)
    }

    override fun subscribe(observer: Observer2<TextToSpeechPlayerEvent>): Disposable {
        return eventRelay.subscribe(observer)
    }

    /**
     * This is the entry point for starting playback from outside, and it goes through the relay
     * like a tap does.
     */
    fun play(articleId: String, articleTitle: String) {
        dispatch(TextToSpeechPlayerEvent.PlayTrack(articleId, articleTitle))
    }

    /**
     * Unlike play, this calls the view model directly and sends no event to subscribers.
     */
    fun retry() {
        viewModel.play()
    }

    /**
     * Playback stops each time the fragment stops, not just when it is destroyed.
     */
    override fun onStop() {
        super.onStop()
        viewModel.stop()
    }

    private fun showInitialState() {
        binding.grpPlayeableState.hide()
        binding.grpLoadingState.show()
        binding.grpErrorState.hide()
    }

    private fun onLoading() {
        binding.grpPlayeableState.hide()
        binding.grpLoadingState.show()
        binding.grpErrorState.hide()
    }

    private fun showPausedState() {
        Logger.debug("rsx: onPausePlay")
        binding.grpPlayeableState.show()
        binding.grpLoadingState.hide()
        binding.grpErrorState.hide()

        binding.playPauseButton.setImageResource(R.drawable.ic_player_play)
        viewModel.pause()
    }

    private fun showPlayingState(articleId: String, articleTitle: String, metadata: TextToSpeechMetadata) {
        binding.titleText.text = articleTitle
        // The placeholder is set first so the view shows a neutral colour at once while the new
        // image loads.
        binding.articleImage.setImageDrawable(placeholderDrawable)
        ImageLoader.with(requireContext())
            .load(metadata.urls.image)
            .placeholder(placeholderDrawable)
            .into(binding.articleImage)

        binding.grpPlayeableState.show()
        binding.grpLoadingState.hide()

        binding.playPauseButton.setImageResource(R.drawable.ic_player_pause)
        viewModel.loadArticle(articleId, articleTitle, metadata)
    }

    private fun showPausedStateUi() {
        binding.grpPlayeableState.show()
        binding.grpLoadingState.hide()
        binding.grpErrorState.hide()

        binding.playPauseButton.setImageResource(R.drawable.ic_player_play)
        viewModel.play()
    }

    private fun onPlayPauseClicked() {
        // This does nothing until the view model has a current item. isPlaying decides between
        // PauseTrack and PlayTrack, and PlayTrack reuses that item's id and title.
        viewModel.currentItem?.let {
            if (viewModel.isPlaying) dispatch(TextToSpeechPlayerEvent.PauseTrack)
            else dispatch(TextToSpeechPlayerEvent.PlayTrack(it.articleId, it.articleTitle))
        }
    }

    private fun closePlayer() {
        // The item is read before the activity is closed. If there is no current item, the
        // StopTrack event carries an empty id.
        val item = viewModel.currentItem
        (requireActivity() as TextToSpeechParentActivity).close()
        dispatch(TextToSpeechPlayerEvent.StopTrack(item?.articleId ?: ""))
    }

    private fun showErrorState() {
        binding.grpPlayeableState.hide()
        binding.grpLoadingState.hide()
        binding.grpErrorState.show()
    }
}
