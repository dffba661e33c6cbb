/*
 * dispatch forwards to the callback given through setCallback. Actions are dropped silently before
 * that call or after dispose clears the callback, so subclasses should dispatch from invoke only
 * once the callback is set.
 */
package app.mvi.store

/**
 * Base for bootstrappers that send their actions from invoke through dispatch.
 */
abstract class Bootstrapper<Action : Any> : app.mvi.Bootstrapper<Action> {
    private var callback: ((Action) -> Unit)? = null

    override fun setCallback(callback: (Action) -> Unit) {
        this.callback = callback
    }

    protected fun dispatch(action: Action) {
        callback?.invoke(action)
    }

    override fun dispose() {
        callback = null
    }
}
