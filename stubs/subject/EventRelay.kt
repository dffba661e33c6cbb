// Stands for MVIKotlin's Subject (com.arkivanov.mvikotlin.core.rx.internal) under the name subject.EventRelay (its first-commit copy app.relay.EventRelay).
package subject

typealias EventRelay<T> = app.relay.EventRelay<T>
