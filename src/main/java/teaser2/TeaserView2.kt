/*
 * Implemented by the puzzle card: presenters push models through bind, and taps arrive through
 * playClicks.
 */
package teaser2

import kotlinx.coroutines.flow.Flow

/**
 * A puzzle teaser: headline, tag, cover and a play call to action.
 */
interface TeaserView2 {
    fun bind(model: TeaserModelMapper.PuzzleModel)
    val playClicks: Flow<Unit>
}
