// Stands for com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper under the name h0.ExecutorBase.
package h0

typealias ExecutorBase<Action> = com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper<Action>
