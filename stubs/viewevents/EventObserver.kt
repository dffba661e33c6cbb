// Stands for com.arkivanov.mvikotlin.core.view.ViewRenderer under the name viewevents.EventObserver.
package viewevents

typealias EventObserver<Model> = com.arkivanov.mvikotlin.core.view.ViewRenderer<Model>
