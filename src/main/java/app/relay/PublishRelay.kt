package app.relay

import app.observable.Disposable
import app.observable.Observer2

/**
 * Keeps observers in an immutable list and replaces it on every change. A forEach already running
 * therefore goes over the old list, so an observer added during onNext misses that value.
 */
internal open class PublishRelay<T> : EventRelay<T> {
    // Null once completed.
    private var observers: List<Observer2<T>>? = emptyList()

    override fun isActive(): Boolean = observers != null

    override fun subscribe(observer: Observer2<T>): Disposable {
        val current = observers
        if (current == null) {
            observer.onComplete()
            return object : Disposable {
                override fun dispose() {}
            }
        }
        observers = current + observer
        onSubscribe(observer)
        return object : Disposable {
            override fun dispose() {
                // minus drops only the first equal entry, so an observer subscribed twice needs
                // two disposals. After completion the list stays null.
                observers = observers?.minus(observer)
            }
        }
    }

    protected open fun onSubscribe(observer: Observer2<T>) {}

    override fun onNext(value: T) {
        observers?.forEach { it.onNext(value) }
    }

    override fun onComplete() {
        // Clearing the list before notifying makes a second onComplete, including one made from an
        // observer, return early.
        val current = observers ?: return
        observers = null
        current.forEach { it.onComplete() }
    }
}
