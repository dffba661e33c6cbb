// Stands for com.arkivanov.mvikotlin.core.store.Store under the name e0.Mvi.
package e0

typealias Mvi<Intent, State, Label> = com.arkivanov.mvikotlin.core.store.Store<Intent, State, Label>
