// Stands for com.arkivanov.mvikotlin.core.view.ViewEvents under its minified name g0.b (d = events).
package g0

import com.arkivanov.mvikotlin.core.view.ViewEvents

interface b<Event : Any> : ViewEvents<Event> {
    fun d(observer: com.arkivanov.mvikotlin.core.rx.Observer<Event>): com.arkivanov.mvikotlin.core.rx.Disposable
    override fun events(observer: com.arkivanov.mvikotlin.core.rx.Observer<Event>): com.arkivanov.mvikotlin.core.rx.Disposable = d(observer)
}
