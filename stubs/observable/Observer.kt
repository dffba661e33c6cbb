// Stands for com.arkivanov.mvikotlin.core.rx.Observer under the name observable.Observer (its first-commit copy app.observable.Observer2).
package observable

typealias Observer<T> = app.observable.Observer2<T>
