// Stands for com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper under its minified name h0.e_2 (b = dispatch).
package h0

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

abstract class e_2<Action : Any>(mainContext: CoroutineContext = Dispatchers.Main) :
    CoroutineBootstrapper<Action>(mainContext) {
    protected fun b(action: Action) = dispatch(action)
}
