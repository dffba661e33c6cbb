// Stands for com.arkivanov.mvikotlin.core.view.ViewRenderer under its minified name g0.a_2 (g = render).
package g0

import com.arkivanov.mvikotlin.core.view.ViewRenderer

interface a_2<in Model> : ViewRenderer<Model & Any> {
    fun g(model: Model)
    override fun render(model: Model & Any) = g(model)
}
