/*
 * Both overloads end in the same URL rewrite; the one-argument form only supplies the width.
 */
package podcast.data

import android.content.Context
import android.net.Uri

/**
 * Asks the image server for the given width; without one, the screen width.
 */
class ContextImageUrlProcessor(private val context: Context) : ImageUrlProcessor {

    /**
     * Example: width 720 turns img.jpg into img.jpg?width=720. Existing query parameters are kept
     * and the new one is appended after them.
     */
    override fun process(url: String, width: Int): String =
        Uri.parse(url).buildUpon().appendQueryParameter("width", width.toString()).build().toString()

    override fun process(url: String): String = process(url, context.resources.displayMetrics.widthPixels)
}
