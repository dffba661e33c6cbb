/*
 * Base of teaser click events; each one carries the clicked view and its position.
 */
package app.feed.item

import android.view.View

sealed class TeaserClickEvent {
    abstract val view: View
    abstract val position: Int
}
