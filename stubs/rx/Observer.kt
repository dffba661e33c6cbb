// Stands for com.arkivanov.mvikotlin.core.rx.Observer under its MVIKotlin 2.x name rx.Observer.
package rx

typealias Observer<T> = com.arkivanov.mvikotlin.core.rx.Observer<T>
