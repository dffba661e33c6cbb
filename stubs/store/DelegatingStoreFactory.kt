// Stands for com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory under the name store.DelegatingStoreFactory.
package store

import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory

fun DelegatingStoreFactory(delegate: StoreFactory): StoreFactory = LoggingStoreFactory(delegate)
