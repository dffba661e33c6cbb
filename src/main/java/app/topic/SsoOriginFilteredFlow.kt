package app.topic

import app.auth3.SsoState
import com.jaltevio.domain.model.auth.SsoEventOrigin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Drops any [SsoState] that doesn't carry [origin] in its `eventOrigin`.
 */
internal class SsoOriginFilteredFlow(
    val upstream: Flow<SsoState>,
    val origin: SsoEventOrigin
) : Flow<SsoState> {

    /**
     * Each collect wraps the collector afresh, so the flow stays cold and reusable.
     */
    override suspend fun collect(collector: FlowCollector<SsoState>) {
        upstream.collect(SsoOriginFilterCollector(collector, origin))
    }
}
