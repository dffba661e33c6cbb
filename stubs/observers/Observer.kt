// Stands for com.arkivanov.mvikotlin.core.rx.Observer under the name observers.Observer (its first-commit copy app.observable.Observer2).
package observers

typealias Observer<T> = app.observable.Observer2<T>
