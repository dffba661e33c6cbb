package app.relay

import app.observable.Observer2

/**
 * Adds a current value to PublishRelay. Each new subscriber receives that value first, and onNext
 * after completion is ignored and leaves the value unchanged.
 */
internal class BehaviorRelay<T>(initialValue: T) : PublishRelay<T>(), StateHolder<T> {
    override var value: T = initialValue
        private set

    override fun onSubscribe(observer: Observer2<T>) {
        observer.onNext(value)
    }

    override fun onNext(value: T) {
        if (!isActive()) return
        this.value = value
        super.onNext(value)
    }
}
