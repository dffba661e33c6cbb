// Stands for MVIKotlin's Subject (com.arkivanov.mvikotlin.core.rx.internal) under the name relay.EventRelay (its first-commit copy app.relay.EventRelay).
package relay

typealias EventRelay<T> = app.relay.EventRelay<T>
