// Stands for com.arkivanov.mvikotlin.core.view.ViewEvents under the name app.observable.EventConsumer (the same as mvi.EventConsumer).
package app.observable

typealias EventConsumer<Event> = mvi.EventConsumer<Event>
