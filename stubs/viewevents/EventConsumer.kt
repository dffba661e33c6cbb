// Stands for com.arkivanov.mvikotlin.core.view.ViewEvents under the name viewevents.EventConsumer (the same as mvi.EventConsumer).
package viewevents

typealias EventConsumer<Event> = mvi.EventConsumer<Event>
