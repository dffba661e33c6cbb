// Stands for com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode under its minified name d0.c_2.
package d0

typealias c_2 = com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
