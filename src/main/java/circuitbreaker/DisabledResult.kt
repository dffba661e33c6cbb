package circuitbreaker

/**
 * Whether a feature is switched off remotely, and under which rule.
 */
data class DisabledResult(val disabled: Boolean, val reason: String? = null)
