/*
 * Sets the keep-screen-on window flag when constructed and clears it in release, so the screen
 * stays awake until release is called.
 */
package com.jaltevio.video.jwplayer

import android.view.Window
import android.view.WindowManager
import player.ErrorType

/**
 * Keeps the screen on while the player lives; release lets it turn off again.
 */
class KeepScreenOnHandler(player: ErrorType, private val window: Window) {
    init {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun release() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
