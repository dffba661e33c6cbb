/*
 * Builds a new TtsAnalytics on each call, wiring the given context and session event listener into
 * it.
 */
package app.tts

import android.content.Context
import analytics.contract.SessionEventListener
import tts.TtsAnalytics

class TtsAnalyticsFactory {

    fun createTtsAnalytics(
        context: Context,
        textToSpeechAnalyticsRepository: SessionEventListener
    ): TtsAnalytics = TtsAnalytics(
        context = context,
        eventListener = textToSpeechAnalyticsRepository
    )

}
