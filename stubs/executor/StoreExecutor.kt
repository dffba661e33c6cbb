// Stands for com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor under the name executor.StoreExecutor (the same as store.StoreExecutor).
package executor

typealias StoreExecutor<Intent, Action, State, Message, Label> = store.StoreExecutor<Intent, Action, State, Message, Label>
