/*
 * Wraps a lambda as a function object that just invokes it.
 */
package app.topic

internal class RunAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() { action() }
}
