// Stands for com.arkivanov.mvikotlin.core.view.ViewRenderer under its minified name g0.a_2 (g = render).
package g0

interface a_2<in Model> {
    fun g(model: Model)
}
