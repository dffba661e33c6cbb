// Stands for com.arkivanov.mvikotlin.main.store.DefaultStoreFactory under the name storedeps.StoreDependencies.
package storedeps

typealias StoreDependencies = com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
