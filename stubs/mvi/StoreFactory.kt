// Stands for com.arkivanov.mvikotlin.core.store.StoreFactory under the name mvi.StoreFactory.
package mvi

typealias StoreFactory = com.arkivanov.mvikotlin.core.store.StoreFactory
