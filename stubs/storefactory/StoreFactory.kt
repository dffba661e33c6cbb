// Stands for com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory under the name storefactory.StoreFactory.
package storefactory

typealias StoreFactory = com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
