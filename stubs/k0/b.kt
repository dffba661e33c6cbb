// Stands for com.arkivanov.mvikotlin.main.store.DefaultStoreFactory under its minified name k0.b.
package k0

class b : e0.g_2(com.arkivanov.mvikotlin.main.store.DefaultStoreFactory())
