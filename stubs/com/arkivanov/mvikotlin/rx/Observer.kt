// Stands for com.arkivanov.mvikotlin.core.rx.Observer under its MVIKotlin 2.x name com.arkivanov.mvikotlin.rx.Observer.
package com.arkivanov.mvikotlin.rx

typealias Observer<T> = com.arkivanov.mvikotlin.core.rx.Observer<T>
