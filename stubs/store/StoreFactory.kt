// Stands for com.arkivanov.mvikotlin.core.store.StoreFactory under the name store.StoreFactory.
package store

typealias StoreFactory = com.arkivanov.mvikotlin.core.store.StoreFactory
