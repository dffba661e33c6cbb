// Stands for com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper under the name bootstrap.Bootstrapper.
package bootstrap

typealias Bootstrapper<Action> = com.arkivanov.mvikotlin.extensions.coroutines.CoroutineBootstrapper<Action>
