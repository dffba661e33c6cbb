// Stands for com.arkivanov.mvikotlin.core.store.Reducer under the name app.podcast.ui.Reducer.
package app.podcast.ui

typealias Reducer<State, Message> = com.arkivanov.mvikotlin.core.store.Reducer<State, Message>
