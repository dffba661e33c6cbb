// Stands for com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper under the name executor.BaseExecutor.
package executor

typealias BaseExecutor<Action> = com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper<Action>
