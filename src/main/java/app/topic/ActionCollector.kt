/*
 * Runs action once for every SsoState emitted, ignoring the value itself.
 */
package app.topic

import app.auth3.SsoState
import kotlinx.coroutines.flow.FlowCollector

internal class ActionCollector(val action : () -> Unit) : FlowCollector<SsoState> {

    override suspend fun emit(value: SsoState) {
        action()
    }
}
