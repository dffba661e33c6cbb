// Stands for MVIKotlin's PublishSubject() (com.arkivanov.mvikotlin.core.rx.internal) under the name relay.RelayFactory (its first-commit copy app.relay.RelayFactory).
package relay

typealias RelayFactory = app.relay.RelayFactory
