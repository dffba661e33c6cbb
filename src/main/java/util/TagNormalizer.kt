/*
 * Tag lists are plain comma-separated strings with no quoting, so a comma inside a tag always
 * splits it.
 */
package util

/**
 * Unescapes "&amp;" and trims each entry of a tag or comma-separated tag list.
 */
object TagNormalizer {
    /**
     * Example: " A &amp; B , C" becomes "A & B,C", and normalizeTags with appName "c" then gives
     * "A & B".
     */
    fun normalize(tags: String): String = tags.replace("&amp;", "&").split(',').joinToString(",") { it.trim() }

    /** As [normalize], leaving out the tag that is only the app's own name. */
    fun normalizeTags(tags: String, appName: String): String =
        normalize(tags).split(',').filterNot { it.equals(appName, ignoreCase = true) }.joinToString(",")
}
