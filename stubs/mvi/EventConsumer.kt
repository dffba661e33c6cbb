// Stands for com.arkivanov.mvikotlin.core.view.ViewEvents under the name mvi.EventConsumer (subscribe = events),
// on the first commit's app.observable copies of MVIKotlin's Observer and Disposable.
package mvi

import app.observable.Disposable
import app.observable.Observer2
import com.arkivanov.mvikotlin.core.rx.Observer
import com.arkivanov.mvikotlin.core.view.ViewEvents

interface EventConsumer<Event : Any> : ViewEvents<Event> {
    fun subscribe(observer: Observer2<Event>): Disposable

    override fun events(observer: Observer<Event>): com.arkivanov.mvikotlin.core.rx.Disposable {
        val disposable = subscribe(object : Observer2<Event> {
            override fun onNext(value: Event) = observer.onNext(value)
            override fun onComplete() = observer.onComplete()
        })
        return com.arkivanov.mvikotlin.core.rx.Disposable { disposable.dispose() }
    }
}
