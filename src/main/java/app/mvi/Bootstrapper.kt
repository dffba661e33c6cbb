/*
 * Call setCallback before invoke, because the base class drops actions when no callback is set.
 */
package app.mvi

/**
 * Produces actions for the executor when the store starts.
 */
interface Bootstrapper<out Action : Any> {
    fun setCallback(callback: (Action) -> Unit)
    fun invoke()
    fun dispose()
}
