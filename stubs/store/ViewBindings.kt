// Stands for MVIKotlin's ViewEvents.events flow (extensions-coroutines) under the name store.ViewBindings.
package store

import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.extensions.coroutines.events
import kotlinx.coroutines.flow.Flow

object ViewBindings {
    fun <E : Any> leadMediaOf(view: ViewEvents<E>): Flow<E> = view.events
}
