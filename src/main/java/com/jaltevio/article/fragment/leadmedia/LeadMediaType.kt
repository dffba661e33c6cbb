/*
 * Enumerates four lead media variants: normal, live, breaking and exclusive.
 */
package com.jaltevio.article.fragment.leadmedia

enum class LeadMediaType {
    NORMAL,
    LIVE,
    BREAKING,
    EXCLUSIVE
}
