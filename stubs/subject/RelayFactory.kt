// Stands for MVIKotlin's PublishSubject() (com.arkivanov.mvikotlin.core.rx.internal) under the name subject.RelayFactory (its first-commit copy app.relay.RelayFactory).
package subject

typealias RelayFactory = app.relay.RelayFactory
