package app.util2

import android.content.Context
import app.imageloader.HttpClient
import app.imageloader.HttpClientBuilder

/**
 * A holder for the shared [HttpClient] instance.
 *
 */
internal object ClientHolder {
    /**
     * Not synchronized, so two threads calling getClient at the same time can each build a client;
     * the last assignment wins.
     */
    private var client: HttpClient? = null

    /**
     * Returns the shared [HttpClient] instance, creating it on first use.
     *
     * @param context The context to use to create the client.
     * @return The shared [HttpClient] instance.
     */
    fun getClient(context: Context): HttpClient = client ?: HttpClientBuilder(context).build()
        .also { client = it }
}
