package app.relay

/**
 * An EventRelay that keeps the latest value and hands it to each new observer first.
 */
interface StateHolder<T> : EventRelay<T> {
    /**
     * value reads the last value accepted while active, or the initial value before any.
     */
    val value: T
}
