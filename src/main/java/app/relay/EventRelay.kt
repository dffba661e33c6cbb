package app.relay

import app.observable.Disposable
import app.observable.Observer2

/**
 * Passes each value to the observers subscribed at that moment; after onComplete it is inactive.
 */
interface EventRelay<T> : Observer2<T> {
    /**
     * subscribe returns a Disposable that removes that observer, and values sent before
     * subscribing are not replayed.
     */
    fun subscribe(observer: Observer2<T>): Disposable
    fun isActive(): Boolean
}
