package app.topic

import app.auth3.SsoState
import kotlinx.coroutines.flow.FlowCollector

internal class FilterCollector(val collector: FlowCollector<SsoState>) : FlowCollector<SsoState> {

    override suspend fun emit(value: SsoState) {
        // Only LoggedIn passes downstream; every other state is dropped silently.
        when(value) {
            is SsoState.LoggedIn -> collector.emit(value)
            else -> { /* Swallow */}
        }
    }
}
