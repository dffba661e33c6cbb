// Stands for the PublishSubject() factory of MVIKotlin (com.arkivanov.mvikotlin.core.rx.internal) under its minified name m0.g_2.
package m0

import com.arkivanov.mvikotlin.core.rx.internal.PublishSubject
import com.arkivanov.mvikotlin.core.utils.internal.InternalMviKotlinApi

object g_2 {
    @OptIn(InternalMviKotlinApi::class)
    fun <T> a(): e_2<T> = e_2(PublishSubject())
}
