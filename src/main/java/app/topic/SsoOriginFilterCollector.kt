/*
 * Forwards an SsoState downstream only when its eventOrigin equals origin; all other states are
 * dropped without notice.
 */
package app.topic

import app.auth3.SsoState
import com.jaltevio.domain.model.auth.SsoEventOrigin
import kotlinx.coroutines.flow.FlowCollector

internal class SsoOriginFilterCollector(
    val collector: FlowCollector<SsoState>,
    val origin: SsoEventOrigin
) : FlowCollector<SsoState> {

    override suspend fun emit(value: SsoState) {
        if (value.eventOrigin == origin) {
            collector.emit(value)
        }
    }
}
