// Stands for com.arkivanov.mvikotlin.core.store.Reducer under the name mvi.Reducer.
package mvi

typealias Reducer<State, Message> = com.arkivanov.mvikotlin.core.store.Reducer<State, Message>
