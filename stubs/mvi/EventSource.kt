// Stands for com.arkivanov.mvikotlin.core.view.ViewEvents under the name mvi.EventSource (the same as mvi.EventConsumer).
package mvi

typealias EventSource<Event> = EventConsumer<Event>
