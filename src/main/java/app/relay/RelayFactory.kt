package app.relay

/**
 * Creates a relay that holds no value and replays nothing to new subscribers.
 */
object RelayFactory {
    fun <T> create(): EventRelay<T> = PublishRelay()
}
