/*
 * Builds an Observer2 from optional lambdas. Java calls it as Observers.create, and either lambda
 * may be left out.
 */
@file:JvmName("Observers")

package app.observable

fun <T> create(onComplete: (() -> Unit)? = null, onNext: ((T) -> Unit)? = null): Observer2<T> =
    LambdaObserver(onComplete, onNext)
