/*
 * Holds a single process-wide stream of Event. Senders call emit, and consumers collect the
 * read-only events view.
 */
package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber

object EventBus {
    /**
     * With no replay or buffer, emit suspends until every current subscriber has received the
     * event. An event emitted while nothing is collecting is lost.
     */
    private val eventFlow = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = eventFlow.asSharedFlow()

    suspend fun emit(event: Event) {
        Timber.d("EventBus Emitting event = $event")
        eventFlow.emit(event)
    }
}
