// Stands for MVIKotlin's Subject and PublishSubject() (com.arkivanov.mvikotlin.core.rx.internal) under the names
// subject.Subject, subject.publishSubject and subject.createEventRelay (its first-commit copy app.relay).
package subject

typealias Subject<T> = app.relay.EventRelay<T>

fun <T> publishSubject(): Subject<T> = app.relay.RelayFactory.create()

fun <T> createEventRelay(): Subject<T> = app.relay.RelayFactory.create()
