package app.feed.item

import android.view.View

/**
 * Default view events that may be used by teasers
 */
sealed class TeaserViewEvent : ItemViewEvent() {
    /**
     * Carries the clicked view and its adapter position.
     */
    data class ReadStoriesEvent(override val view : View, override val position : Int) : TeaserViewEvent()
    /**
     * Carries the view and adapter position that triggered the notify action.
     */
    data class NotifyEvent(override val view : View, override val position : Int) : TeaserViewEvent()
}
