// Stands for com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper under the name h0.CoroutineBootstrapper.
package h0

typealias CoroutineBootstrapper<Action> = com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper<Action>
