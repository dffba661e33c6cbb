package com.jaltevio.article.ui.wrapper

import auth.TokenStore
import com.mardous.discreteseekbar.DiscreteSeekBar
import events.Event
import events.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.e1_2
import kotlinx.coroutines.launch

/**
 * Owns the text-resize [DiscreteSeekBar] behaviour: binds the progress listener, restores the saved
 * text size, persists it when it changes and emits [Event.TextSizeChangedEvent] with the new size.
 */
class TextResizeController {

    /**
     * Set only by bind; every other method reads it, so bind must run before start, reset or
     * syncProgressFromPrefs, or lateinit access throws.
     */
    private lateinit var userPrefManager: TokenStore
    private var savedProgress: Int = 0
    private var currentProgress: Int = 0
    private var textResizeSeekBar: DiscreteSeekBar? = null

    private val seekBarListener: DiscreteSeekBar.OnProgressChangeListener = object : DiscreteSeekBar.OnProgressChangeListener {
        override fun a(seekBar: DiscreteSeekBar) {}

        override fun onProgressChanged(seekBar: DiscreteSeekBar, value: Int, fromUser: Boolean) {
            persistProgressNow()
        }

        override fun b(seekBar: DiscreteSeekBar) {}
    }

    companion object

    /** Wires the controller to [textResizeSeekBar] and listens for progress changes. */
    fun bind(userPrefManager: TokenStore, textResizeSeekBar: DiscreteSeekBar) {
        this.userPrefManager = userPrefManager
        this.textResizeSeekBar = textResizeSeekBar
        textResizeSeekBar.setOnProgressChangeListener(seekBarListener)
    }

    /** Commits the current progress and detaches the listener. */
    fun start() {
        commitProgress()
        detachListener()
    }

    /** Returns to the neutral size, persists it, and detaches the listener. */
    fun reset() {
        currentProgress = 0
        commitProgress()
        detachListener()
    }

    /** Detaches the progress listener. */
    fun release() {
        detachListener()
    }

    /**
     * Compares against the stored value before overwriting it, so a changed size is forced through
     * saveProgress even when savedProgress already matches the seek bar.
     */
    private fun commitProgress() {
        val progressChanged = userPrefManager.getRetryCount() != currentProgress
        userPrefManager.setRetryCount(currentProgress)
        // Moves the seek bar to the stored size plus 4 while the listener may still be attached,
        // so onProgressChanged can fire here as well.
        syncProgressFromPrefs()
        saveProgress(progressChanged)
    }

    private fun saveProgress(forceSave: Boolean) {
        // Seek bar progress is the stored text size shifted by 4.
        val textSize = textResizeSeekBar!!.getProgress() - 4
        // Unless forced, an unchanged size neither rewrites the preference nor emits an event.
        if (forceSave || textSize != savedProgress) {
            userPrefManager.setRetryCount(textSize)
            // Each emission launches in a fresh scope that nothing cancels.
            CoroutineScope(e1_2.c()).launch {
                EventBus.emit(Event.TextSizeChangedEvent(textSize))
            }
        }
    }

    /** Persists the seek bar's progress if it differs from the saved size. */
    private fun persistProgressNow() {
        saveProgress(false)
    }

    private fun setSeekBarProgress(progress: Int) {
        textResizeSeekBar!!.setProgress(progress)
    }

    fun syncProgressFromPrefs() {
        savedProgress = userPrefManager.getRetryCount()
        // Inverse of the shift in saveProgress: a stored 0 becomes seek bar progress 4.
        setSeekBarProgress(savedProgress + 4)
        currentProgress = savedProgress
    }

    fun detachListener() {
        textResizeSeekBar?.setOnProgressChangeListener(null)
    }
}
