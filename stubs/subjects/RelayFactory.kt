// Stands for MVIKotlin's PublishSubject() (com.arkivanov.mvikotlin.core.rx.internal) under the name subjects.RelayFactory (its first-commit copy app.relay.RelayFactory).
package subjects

typealias RelayFactory = app.relay.RelayFactory
