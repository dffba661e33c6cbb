// Stands for com.arkivanov.mvikotlin.core.view.ViewEvents under the name mviview.EventObserver (the same as mvi.EventConsumer).
package mviview

typealias EventObserver<Event> = mvi.EventConsumer<Event>
