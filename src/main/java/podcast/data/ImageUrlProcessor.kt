/*
 * Rewrites an image URL for a given width, or for a default that the implementation chooses.
 */
package podcast.data

interface ImageUrlProcessor {
    fun process(url: String, width: Int): String
    fun process(url: String): String
}
