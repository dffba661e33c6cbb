// Stands for com.arkivanov.mvikotlin.main.store.DefaultStoreFactory under the name backend.StoreBackend.
package backend

import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory

fun StoreBackend(): StoreFactory = DefaultStoreFactory()
