package app.relay

/**
 * Returns a relay holding initialValue, which each new observer receives on subscribing.
 */
object StateHolderFactory {
    fun <T> create(initialValue: T): StateHolder<T> = BehaviorRelay(initialValue)
}
