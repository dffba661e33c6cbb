/*
 * Describes one synthesized speech result: engine, voice, text type, length in milliseconds,
 * sample rate, state, output formats and nested links to audio, image, SSML and speech-mark
 * resources.
 */
package com.jaltevio.texttospeech.data.model

import androidx.annotation.Keep

@Keep
data class TextToSpeechMetadata(
    val engine: String,
    val lengthMs: Long,
    val outputFormats: OutPutFormat,
    val sampleRate: Long,
    val speechMarkTypes: List<String>,
    val textType: String,
    val voiceId: String,
    val state: String,
    val urls: Urls,
) {
    @Keep
    data class Urls(
        val audio: String,
        val image: String,
        val ssml: String,
        val speechMarks: String,
    )

    @Keep
    data class OutPutFormat(
        val speechMarks: String,
        val audio: String,
    )
}
