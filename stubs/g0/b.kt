// Stands for com.arkivanov.mvikotlin.core.view.ViewEvents under its minified name g0.b (d = events).
package g0

import com.arkivanov.mvikotlin.core.view.ViewEvents

interface b<Event : Any> : ViewEvents<Event> {
    fun d(observer: l0.b<Event>): l0.a_2
    override fun events(observer: l0.b<Event>): l0.a_2 = d(observer)
}
