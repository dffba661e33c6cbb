// Stands for MVIKotlin's PublishSubject() (com.arkivanov.mvikotlin.core.rx.internal) under the name subjects.relay
// (its first-commit copy app.relay.RelayFactory).
package subjects

fun <T> relay(): app.relay.EventRelay<T> = app.relay.RelayFactory.create()
