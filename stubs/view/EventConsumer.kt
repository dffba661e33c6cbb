// Stands for com.arkivanov.mvikotlin.core.view.ViewEvents under the name view.EventConsumer (the same as mvi.EventConsumer).
package view

typealias EventConsumer<Event> = mvi.EventConsumer<Event>
