// Stands for com.arkivanov.mvikotlin.main.store.DefaultStoreFactory under its minified name k0.b.
package k0

typealias b = com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
