// Stands for com.arkivanov.mvikotlin.core.view.ViewEvents under the name app.view.EventObserver (the same as mvi.EventConsumer).
package app.view

typealias EventObserver<Event> = mvi.EventConsumer<Event>
