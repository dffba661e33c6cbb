// Stands for com.arkivanov.mvikotlin.core.store.StoreFactory under the name e0.StoreFactory (the minified e0.g_2, a = create).
package e0

typealias StoreFactory = g_2
