/*
 * build returns a fresh HttpClient on every call, because the builder keeps no instance of its
 * own.
 */
package app.imageloader

import android.content.Context

/**
 * The image loader's HTTP client, one per process through [app.util2.ClientHolder].
 */
class HttpClient

/**
 * Builds the image loader's [HttpClient] for a context.
 */
class HttpClientBuilder(private val context: Context) {
    fun build(): HttpClient = HttpClient()
}
