// Stands for com.arkivanov.mvikotlin.core.rx.Observer under the name rx.Observer (its first-commit copy app.observable.Observer2).
package rx

typealias Observer<T> = app.observable.Observer2<T>
