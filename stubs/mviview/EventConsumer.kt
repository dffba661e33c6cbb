// Stands for com.arkivanov.mvikotlin.core.view.ViewRenderer under the name mviview.EventConsumer.
package mviview

typealias EventConsumer<Model> = com.arkivanov.mvikotlin.core.view.ViewRenderer<Model>
