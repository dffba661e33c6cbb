/*
 * Wraps one Taboola feed unit; the item id goes into the type string, so each id gives a different
 * type.
 */
package com.jaltevio.article.fragment.adapter.content

import com.jaltevio.domain.model.Content
import com.taboola.android.TBLClassicUnit

class TaboolaFeedItemContent(
    val viewUnit: TBLClassicUnit,
    private val itemId: Int
) : Content("article-detail-taboola-feed-item-$itemId")
