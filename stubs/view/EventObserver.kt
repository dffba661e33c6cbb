// Stands for com.arkivanov.mvikotlin.core.view.ViewRenderer under the name view.EventObserver.
package view

typealias EventObserver<Model> = com.arkivanov.mvikotlin.core.view.ViewRenderer<Model>
