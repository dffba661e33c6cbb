/*
 * fromOrdinal turns a stored ordinal back into the enum, so 1 gives ARTICLE_LARGE.
 */
package app.article2

/**
 * View types of the news digest list.
 */
enum class ItemType {
    SUMMARY, ARTICLE_LARGE, ARTICLE, FOOTER;

    companion object {
        fun fromOrdinal(ordinal: Int): ItemType = values()[ordinal]
    }
}
