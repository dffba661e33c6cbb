// Stands for com.arkivanov.mvikotlin.core.rx.Disposable under its minified name l0.a_2.
package l0

typealias a_2 = com.arkivanov.mvikotlin.core.rx.Disposable
