// Stands for com.arkivanov.mvikotlin.core.view.ViewRenderer under the name mvi.EventObserver.
package mvi

typealias EventObserver<Model> = com.arkivanov.mvikotlin.core.view.ViewRenderer<Model>
