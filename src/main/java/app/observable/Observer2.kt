/*
 * Receives values through onNext and an end signal through onComplete. T is contravariant, so an
 * Observer2<Any> can stand in for an Observer2 of any type.
 */
package app.observable

interface Observer2<in T> {
    fun onNext(value: T)
    fun onComplete()
}
