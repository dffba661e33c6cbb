// Stands for com.arkivanov.mvikotlin.core.store.Store under the name mvi.Mvi.
package mvi

typealias Mvi<Intent, State, Label> = com.arkivanov.mvikotlin.core.store.Store<Intent, State, Label>
