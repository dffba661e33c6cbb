// Stands for com.arkivanov.mvikotlin.core.rx.internal.Subject under its minified name m0.e_2 (a = subscribe).
package m0

@OptIn(com.arkivanov.mvikotlin.core.utils.internal.InternalMviKotlinApi::class)
class e_2<T> internal constructor(private val subject: com.arkivanov.mvikotlin.core.rx.internal.Subject<T>) :
    com.arkivanov.mvikotlin.core.rx.Observer<T> by subject {
    fun a(observer: com.arkivanov.mvikotlin.core.rx.Observer<T>): com.arkivanov.mvikotlin.core.rx.Disposable = subject.subscribe(observer)
}
