package util

/**
 * Unescapes "&amp;" and trims each entry of a tag or comma-separated tag list.
 */
object TagNormalizer {
    fun normalize(tags: String): String = tags.replace("&amp;", "&").split(',').joinToString(",") { it.trim() }
}
