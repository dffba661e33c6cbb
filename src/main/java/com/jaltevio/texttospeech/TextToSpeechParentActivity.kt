/*
 * Gives the panel one way to reach its host.
 */
package com.jaltevio.texttospeech

/** The activity hosting the text-to-speech panel. */
interface TextToSpeechParentActivity {
    fun close()
}
