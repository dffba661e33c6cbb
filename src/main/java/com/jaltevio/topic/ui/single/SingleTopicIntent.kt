/*
 * User actions for one topic screen: toggling it, pulling to refresh, and arriving through a
 * shortcut event.
 */
package com.jaltevio.topic.ui.single

sealed class SingleTopicIntent {
    object ToggleTopic : SingleTopicIntent()
    object SwipeToRefresh : SingleTopicIntent()
    data class ShortcutOpened(val shortcutEvent: SingleTopicContract.ShortcutEvent) : SingleTopicIntent()
}
