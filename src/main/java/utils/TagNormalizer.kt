package utils

/**
 * Trims each entry of a comma-separated tag list.
 */
object TagNormalizer {
    fun normalize(tags: String): String = tags.split(',').joinToString(",") { it.trim() }
}
