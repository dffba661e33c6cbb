// Stands for com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper under the name store.BaseExecutor.
package store

typealias BaseExecutor<Action> = com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper<Action>
