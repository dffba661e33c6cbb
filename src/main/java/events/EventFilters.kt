/*
 * Predicates on events. isActionableEvent is true for Stopped, or for SelectedTopicsUpdated from
 * any origin except DISCOVER.
 */
package events

fun Event.TopicLoadState.matchesTopic(topicKey: String): Boolean {
    return this.topicKey == topicKey
}

fun Event.isActionableEvent(): Boolean {
    return this is Event.Stopped || (this is Event.SelectedTopicsUpdated && this.origin != Event.TopicSource.DISCOVER)
}
