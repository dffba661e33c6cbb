/*
 * Flow that passes on only LoggedIn states, by wrapping each downstream collector in a
 * FilterCollector.
 */
package app.topic

import app.auth3.SsoState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlow(val upstream: Flow<SsoState>) : Flow<SsoState> {

    override suspend fun collect(collector: FlowCollector<SsoState>) {
        upstream.collect(FilterCollector(collector))
    }
}
