// Stands for MVIKotlin's PublishSubject() (com.arkivanov.mvikotlin.core.rx.internal) under the name app.observable.RelayFactory (its first-commit copy app.relay.RelayFactory).
package app.observable

typealias RelayFactory = app.relay.RelayFactory
