/*
 * Keeps the flag in a StateFlow that starts at isDebug and is only ever set to true, never back.
 * Example: starting from false, the seventh onVersionTapped sets it.
 */
package com.jaltevio.myaccount.ui.myaccount

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Developer mode: on in debug builds, otherwise unlocked after [TAPS] taps on the version.
 */
class DevModeUnlock(isDebug: Boolean) {
    private val enabled = MutableStateFlow(isDebug)
    private var taps = 0

    fun isEnabled(): Boolean = enabled.value

    fun enabledFlow(): StateFlow<Boolean> = enabled

    suspend fun onVersionTapped() {
        taps++
        if (taps >= TAPS) enabled.emit(true)
    }

    private companion object {
        const val TAPS = 7
    }
}
