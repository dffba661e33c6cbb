// Stands for com.arkivanov.mvikotlin.core.view.ViewEvents under the name views.EventConsumer (the same as mvi.EventConsumer).
package views

typealias EventConsumer<Event> = mvi.EventConsumer<Event>
