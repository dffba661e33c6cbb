/*
 * Declares two Retrofit suspend GET calls. Each takes a complete request URL and sends the key in
 * an x-api-key header.
 */
package com.jaltevio.texttospeech.data

import com.jaltevio.texttospeech.data.model.Status
import com.jaltevio.texttospeech.data.model.TextToSpeechMetadata
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface TextToSpeechApi {

    @GET
    suspend fun getMetadata(
        @Url urls: String,
        @Header("x-api-key") apiKey: String
    ): TextToSpeechMetadata

    /**
     * Parsed into a Status holding status and info strings.
     */
    @GET
    suspend fun checkStatus(
        @Url urls: String,
        @Header("x-api-key") apiKey: String
    ): Status

}
