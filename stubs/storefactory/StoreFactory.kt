// Stands for com.arkivanov.mvikotlin.core.store.StoreFactory under the name storefactory.StoreFactory.
package storefactory

typealias StoreFactory = com.arkivanov.mvikotlin.core.store.StoreFactory
