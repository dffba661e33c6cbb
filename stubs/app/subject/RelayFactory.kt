// Stands for MVIKotlin's PublishSubject() (com.arkivanov.mvikotlin.core.rx.internal) under the name app.subject.RelayFactory (its first-commit copy app.relay.RelayFactory).
package app.subject

typealias RelayFactory = app.relay.RelayFactory
