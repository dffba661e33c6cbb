/*
 * Placement ids of zero or below never load, and puzzles are refused whatever the id.
 */
package melsadex

import com.jaltevio.domain.model.ArticleUi

/**
 * Outstream ads load only with a placement, and never on puzzles.
 */
class MelsadexLimiter {
    fun shouldLoad(placementId: Int, articleUi: ArticleUi): Boolean = placementId > 0 && !articleUi.isPuzzle
}
