// Stands for com.arkivanov.mvikotlin.core.rx.internal.PublishSubject() under its MVIKotlin 2.x name com.arkivanov.mvikotlin.rx.internal.PublishSubject.
package com.arkivanov.mvikotlin.rx.internal

import com.arkivanov.mvikotlin.core.rx.internal.Subject
import com.arkivanov.mvikotlin.core.utils.internal.InternalMviKotlinApi

@OptIn(InternalMviKotlinApi::class)
fun <T> PublishSubject(): Subject<T> = com.arkivanov.mvikotlin.core.rx.internal.PublishSubject()
