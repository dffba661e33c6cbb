// Stands for com.arkivanov.mvikotlin.core.store.Reducer under its minified name e0.c_2 (a = reduce).
package e0

import com.arkivanov.mvikotlin.core.store.Reducer

interface c_2<State : Any, in Message : Any> : Reducer<State, Message> {
    fun State.a(msg: Message): State
    override fun State.reduce(msg: Message): State = a(msg)
}
