package util

object TagNormalizer {
    fun normalize(tag: String): String = tag.replace("&amp;", "&").trim()
}
