// Stands for com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode under the name bindmode.LifecycleState.
package bindmode

typealias LifecycleState = com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
