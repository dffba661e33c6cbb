// Stands for com.arkivanov.mvikotlin.core.rx.internal.Subject under its minified name m0.e_2 (a = subscribe).
package m0

@OptIn(com.arkivanov.mvikotlin.core.utils.internal.InternalMviKotlinApi::class)
class e_2<T> internal constructor(private val subject: com.arkivanov.mvikotlin.core.rx.internal.Subject<T>) :
    l0.b<T> by subject {
    fun a(observer: l0.b<T>): l0.a_2 = subject.subscribe(observer)
}
