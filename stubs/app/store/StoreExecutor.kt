// Stands for com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor under the name app.store.StoreExecutor (the same as store.StoreExecutor).
package app.store

typealias StoreExecutor<Intent, Action, State, Message, Label> = store.StoreExecutor<Intent, Action, State, Message, Label>
