// Stands for com.arkivanov.mvikotlin.core.store.Store under the name e0.Store (the minified e0.d_2).
package e0

typealias Store<Intent, State, Label> = d_2<Intent, State, Label>
