// Stands for com.arkivanov.mvikotlin.core.store.Store under the name store.Mvi.
package store

typealias Mvi<Intent, State, Label> = com.arkivanov.mvikotlin.core.store.Store<Intent, State, Label>
