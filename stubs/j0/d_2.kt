// Stands for com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory under its minified name j0.d_2.
package j0

class d_2(delegate: e0.g_2) : e0.g_2(com.arkivanov.mvikotlin.logging.store.LoggingStoreFactory(delegate.real))
