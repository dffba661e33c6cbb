// Stands for MVIKotlin's Subject (com.arkivanov.mvikotlin.core.rx.internal) under the name events.EventRelay (its first-commit copy app.relay.EventRelay).
package events

typealias EventRelay<T> = app.relay.EventRelay<T>
