/*
 * Exposes the main, IO and default coroutine dispatchers through getters that read the Dispatchers
 * singletons on every access.
 */
package app.di2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherProvider {

    val mainDispatcher: CoroutineDispatcher
        get() = Dispatchers.Main

    val ioDispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    val defaultDispatcher: CoroutineDispatcher
        get() = Dispatchers.Default
}
