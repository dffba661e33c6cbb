// Stands for kotlinx.coroutines.CoroutineDispatcher under its minified name k0_2 (a class, as Java callers name it).
package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext

open class k0_2(private val dispatcher: CoroutineDispatcher) : CoroutineDispatcher() {
    override fun isDispatchNeeded(context: CoroutineContext): Boolean = dispatcher.isDispatchNeeded(context)
    override fun dispatch(context: CoroutineContext, block: Runnable) = dispatcher.dispatch(context, block)
    override fun toString(): String = dispatcher.toString()
}
