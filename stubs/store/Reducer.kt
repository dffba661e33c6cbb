// Stands for com.arkivanov.mvikotlin.core.store.Reducer under the name store.Reducer.
package store

typealias Reducer<State, Message> = com.arkivanov.mvikotlin.core.store.Reducer<State, Message>
