// Stands for MVIKotlin's com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode under the name app.lifecycle.LifecycleMode.
package app.lifecycle

typealias LifecycleMode = com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
