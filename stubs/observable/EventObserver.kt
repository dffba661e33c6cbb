// Stands for com.arkivanov.mvikotlin.core.rx.Observer under the name observable.EventObserver (its first-commit copy app.observable.Observer2).
package observable

typealias EventObserver<T> = app.observable.Observer2<T>
