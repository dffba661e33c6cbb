// Stands for com.arkivanov.mvikotlin.core.store.Store under its minified name e0.d_2 (b = states, c = labels, d = init).
package e0

interface d_2<in Intent : Any, out State : Any, out Label : Any> {
    fun accept(intent: Intent)
    fun b(observer: l0.b<State>): l0.a_2
    fun c(observer: l0.b<Label>): l0.a_2
    fun d()
    fun dispose()
}
