// Stands for com.arkivanov.mvikotlin.core.rx.Observer under its minified name l0.b.
package l0

typealias b<T> = com.arkivanov.mvikotlin.core.rx.Observer<T>
