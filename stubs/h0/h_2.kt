// Stands for the events Flow extension of MVIKotlin (com.arkivanov.mvikotlin.extensions.coroutines.ViewExtKt) under its minified name h0.h_2.
package h0

import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.extensions.coroutines.events
import kotlinx.coroutines.flow.Flow

object h_2 {
    fun <Event : Any> a(view: ViewEvents<Event>): Flow<Event> = view.events
}
