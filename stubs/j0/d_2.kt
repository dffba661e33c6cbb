// Stands for com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory under its minified name j0.d_2.
package j0

typealias d_2 = com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory
