// Stands for com.arkivanov.mvikotlin.core.store.Reducer under the name e0.Reducer.
package e0

typealias Reducer<State, Message> = com.arkivanov.mvikotlin.core.store.Reducer<State, Message>
