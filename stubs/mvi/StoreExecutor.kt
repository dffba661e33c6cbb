// Stands for com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor under the name mvi.StoreExecutor (the same as store.StoreExecutor).
package mvi

typealias StoreExecutor<Intent, Action, State, Message, Label> = store.StoreExecutor<Intent, Action, State, Message, Label>
