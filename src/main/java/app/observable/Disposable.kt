/*
 * Contract for releasing something held, through a single dispose() call.
 */
package app.observable

interface Disposable {
    fun dispose()
}
