// Stands for com.arkivanov.mvikotlin.core.store.Store under its minified name e0.d_2 (b = states, c = labels, d = init).
package e0

interface d_2<in Intent : Any, out State : Any, out Label : Any> {
    fun accept(intent: Intent)
    fun b(observer: com.arkivanov.mvikotlin.core.rx.Observer<State>): com.arkivanov.mvikotlin.core.rx.Disposable
    fun c(observer: com.arkivanov.mvikotlin.core.rx.Observer<Label>): com.arkivanov.mvikotlin.core.rx.Disposable
    fun d()
    fun dispose()
}
