package tts

import android.content.Context
import analytics.contract.SessionEventListener

/** Text-to-speech listening analytics: sessions go to [eventListener]. */
class TtsAnalytics(
    private val context: Context,
    private val eventListener: SessionEventListener,
)
