/*
 * Exposes the article reader's content position and ad setup; currentIndex is the only member
 * callers can assign.
 */
package app.article4

import article.adapter.AdConfig
import com.jaltevio.domain.model.Content

interface ArticleDetailState {

    val currentContent: Content?
    val lastContent: Content?
    val previousContent: Content?
    val contentCount: Int
    val adConfig: AdConfig?
    var currentIndex: Int
    val scrollPosition: Int

}
