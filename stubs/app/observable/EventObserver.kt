// Stands for com.arkivanov.mvikotlin.core.view.ViewRenderer under the name app.observable.EventObserver.
package app.observable

typealias EventObserver<Model> = com.arkivanov.mvikotlin.core.view.ViewRenderer<Model>
