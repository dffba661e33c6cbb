// Stands for com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper under the name store.Bootstrapper.
package store

typealias Bootstrapper<Action> = com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper<Action>
