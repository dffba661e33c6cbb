// Stands for com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory (minified j0.d_2) under the name storefactory.StoreFactory.
package storefactory

typealias StoreFactory = j0.d_2
