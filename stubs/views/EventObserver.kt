// Stands for com.arkivanov.mvikotlin.core.view.ViewRenderer under the name views.EventObserver.
package views

typealias EventObserver<Model> = com.arkivanov.mvikotlin.core.view.ViewRenderer<Model>
